/*
 * Drives subspace outlier detection from the command line. Flags are parsed into static fields of
 * Constants, and those fields size the data matrix, index matrix and CRES array, so parsing must
 * run before anything is allocated. DataReader fills all three from the input file. Subspaces are
 * then gathered by SubspaceExploration and cut to MAX_NUM_SUBSPACES by contrast. LOF is scored in
 * each kept subspace, and the per-row results are folded into one overall score by sum or product.
 * Subspace dimensions and final scores go to the output files named by the flags.
 */
import duso.business.Constants;
import duso.business.DataReader;
import duso.business.SortedObject;
import duso.business.SortedObjectComparator;
import duso.business.SubspaceExploration;
import duso.data.DataMatrix;
import duso.data.IndexMatrix;
import duso.data.Subspace;
import duso.outlierscores.LOF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class MainClass {

    // include information of total time for sorting all subspaces to select top ...
    public static long totalTimeSortingSubspaces = 0;
    /**
     * Any exception from parsing, reading or scoring is caught here and only its stack trace is
     * printed, so main returns normally after a failure.
     */
    public static void main(String[] args){
        try{
            // Step 1: read input params from command-line arguments
            readInputString(args);
            
            // Step 2: data preparation
            DataMatrix dataMatrix = new DataMatrix(Constants.NUM_ROWS, Constants.NUM_MEASURE_COLS);
            // Built with the same row and column counts as dataMatrix, so a cell in one matrix
            // lines up with the same cell in the other.
            IndexMatrix indexMatrix = new IndexMatrix(Constants.NUM_ROWS, Constants.NUM_MEASURE_COLS);
            // One slot per measure column; DataReader fills it and it is later passed unchanged to
            // subspace exploration.
            double[] CRES = new double[Constants.NUM_MEASURE_COLS];

            System.out.println("start reading input data...");
            // 2.1: read data to fill dataMatrix, indexMatrix, CRES
            DataReader.readData(Constants.FILE_INPUT, dataMatrix, indexMatrix, CRES);
            System.out.println("end reading input data...");
            
            System.out.println("start outlier detection...");
            // Step 3: run outlier detection
            outlierDetection(dataMatrix, indexMatrix, CRES);
            System.out.println("end outlier detection...");
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Looks up each flag by scanning args for its exact name and taking the next token as its
     * value. The first match wins, and flags may appear in any order. len is args.length-1, so the
     * last token is never tried as a flag name, which keeps args[i+1] in bounds. With empty args,
     * len is -1, no loop runs, and the first error is "Missing -FILE_INPUT". Bad numbers make
     * Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    public static void readInputString(String[] args) throws Exception {
        boolean found = false;
        // FILE_INPUT
        int len = args.length-1;
        int i = 0;
        for(i = 0; i < len; i++){
            // Example: args {"-FILE_INPUT","in.csv",...} matches at i=0, and FILE_INPUT becomes
            // "in.csv".
            if(args[i].equals("-FILE_INPUT")){
                Constants.FILE_INPUT = args[i+1];
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -FILE_INPUT");
        }

        // FILE_SUB_OUTPUT
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-FILE_SUB_OUTPUT")){
                Constants.FILE_SUB_OUTPUT = args[i+1];
                // Any existing file at this path is deleted and an empty one is created, so output
                // from an earlier run never mixes with this one and the file exists even if
                // nothing is written.
                File f = new File(Constants.FILE_SUB_OUTPUT);
                if(f.exists())
                    f.delete();
                f.createNewFile();
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -FILE_SUB_OUTPUT");
        }

        //FILE_SCORES_OUTPUT
        found = false;
        // Unlike the other output paths, no exception is thrown when this flag is absent.
        for(i = 0; i < len; i++){
            if(args[i].equals("-FILE_SCORES_OUTPUT")){
                Constants.FILE_SCORES_OUTPUT = args[i+1];
                File f = new File(Constants.FILE_SCORES_OUTPUT);
                if(f.exists())
                    f.delete();
                f.createNewFile();
                found = true;
                break;
            }
        }

        // FILE_OSCORES_OUTPUT
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-FILE_OSCORES_OUTPUT")){
                Constants.FILE_OSCORES_OUTPUT = args[i+1];
                File f = new File(Constants.FILE_OSCORES_OUTPUT);
                if(f.exists())
                    f.delete();
                f.createNewFile();
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -FILE_OSCORES_OUTPUT");
        }

        // NUM_ROWS
        found = false;
        // Row and column counts set here size every array that main allocates next.
        for(i = 0; i < len; i++){
            if(args[i].equals("-NUM_ROWS")){
                Constants.NUM_ROWS = Integer.parseInt(args[i+1]);
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -NUM_ROWS");
        }

        // NUM_MEASURE_COLS
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-NUM_MEASURE_COLS")){
                Constants.NUM_MEASURE_COLS = Integer.parseInt(args[i+1]);
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -NUM_MEASURE_COLS");
        }

        // FIELD_DELIMITER
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-FIELD_DELIMITER")){
                Constants.FIELD_DELIMITER = args[i+1];
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -FIELD_DELIMITER");
        }

        // NUM_NEIGHBORS
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-NUM_NEIGHBORS")){
                Constants.NUM_NEIGHBORS = Integer.parseInt(args[i+1]);
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -NUM_NEIGHBORS");
        }

        // EPSILON (optional, keeps the default value if not available)
        found = false;
        // EPSILON and MIN_PTS keep whatever defaults Constants holds when their flags are absent.
        for(i = 0; i < len; i++){
            if(args[i].equals("-EPSILON")){
                Constants.EPSILON = Double.parseDouble(args[i+1]);
                found = true;
                break;
            }
        }

        // MIN_PTS (optional, keeps the default value if not available)
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-MIN_PTS")){
                Constants.MIN_PTS = Integer.parseInt(args[i+1]);
                found = true;
                break;
            }
        }

        // MAX_NUM_SUBSPACES
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-MAX_NUM_SUBSPACES")){
                Constants.MAX_NUM_SUBSPACES = Integer.parseInt(args[i+1]);
                found = true;
                break;
            }
        }
        if(!found){
            throw new Exception("Missing -MAX_NUM_SUBSPACES");
        }

        // USE_DUSO_SEED (optional)
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-USE_DUSO_SEED")){
                // Boolean.parseBoolean gives true only for "true" in any letter case; every other
                // value yields false.
                Constants.USE_DUSO_SEED = Boolean.parseBoolean(args[i+1]);
                found = true;
                break;
            }
        }

        // USE_DUSO_SEED has already been set from its flag at this point. That choice decides
        // which group of later flags is required: ALPHA when it is false, NUM_SEEDS when it is
        // true.
        if(Constants.USE_DUSO_SEED == false){
            // the following params are only needed when duso seed is not used
            // ALPHA
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-ALPHA")){
                    Constants.ALPHA = Double.parseDouble(args[i+1]);
                    found = true;
                    break;
                }
            }
            if(!found){
                throw new Exception("Missing -ALPHA");
            }
            
            // RAN_INDEX_BLOCK (if not available, use an unseeded Random)
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-RAN_INDEX_BLOCK")){
                    // A seed from the command line makes the random choices repeatable between
                    // runs; without it, a new unseeded Random is used.
                    Constants.RAN_INDEX_BLOCK = new Random(Long.parseLong(args[i+1]));
                    found = true;
                    break;
                }
            }
            if(!found){
                Constants.RAN_INDEX_BLOCK = new Random();
            }            
        }
        
        // CANDIDATE_CUTOFF
        if(Constants.SUB_EX_TYPE == Constants.NON_RANKING_SUB_EX){
            // CANDIDATE_CUTOFF is required only when SUB_EX_TYPE equals NON_RANKING_SUB_EX.
            // SUB_EX_TYPE is not set from any flag here, so its value comes from Constants itself.
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-CANDIDATE_CUTOFF")){
                    Constants.CANDIDATE_CUTOFF = Integer.parseInt(args[i+1]);
                    found = true;
                    break;
                }
            }
            if(!found){
                throw new Exception("Missing -CANDIDATE_CUTOFF");
            }
        }

        // PROB_KEEP (optional)
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-PROB_KEEP")){
                Constants.PROB_KEEP = Double.parseDouble(args[i+1]);
                found = true;
                break;
            }
        }
        
        // ECMI_TYPE (optional)
        found = false;
        for(i = 0; i < len; i++){
            if(args[i].equals("-ECMI_TYPE")){
                Constants.ECMI_TYPE = Integer.parseInt(args[i+1]);
                found = true;
                break;
            }
        }
        
        if(Constants.USE_DUSO_SEED == false){
            // RAN_SUB_INDEX_BLOCK (if not available, use an unseeded Random)
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-RAN_SUB_INDEX_BLOCK")){
                    Constants.RAN_SUB_INDEX_BLOCK = new Random(Long.parseLong(args[i+1]));
                    found = true;
                    break;
                }
            }
            if(!found){
                Constants.RAN_SUB_INDEX_BLOCK = new Random();
            }

            // SORT_ATTS
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-SORT_ATTS")){
                    Constants.SORT_ATTS = Integer.parseInt(args[i+1]);
                    found = true;
                    break;
                }
            }

            // NUM_SUBSAMPLING (if not available, default value = 1)
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-NUM_SUBSAMPLING")){
                    Constants.NUM_SUBSAMPLING = Integer.parseInt(args[i+1]);
                    found = true;
                    break;
                }
            }
            if(!found){
                // Missing NUM_SUBSAMPLING falls back to 1 rather than keeping any earlier value.
                Constants.NUM_SUBSAMPLING = 1;
            }

             // PRUNE_BY_AVG
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-PRUNE_BY_AVG")){
                    Constants.PRUNE_BY_AVG = Boolean.parseBoolean(args[i+1]);
                    found = true;
                    break;
                }
            }

             // RATIO_FROM_MEAN
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-RATIO_FROM_MEAN")){
                    Constants.RATIO_FROM_MEAN = Double.parseDouble(args[i+1]);
                    found = true;
                    break;
                }
            }
        } else{
            // params only needed when duso seed is used
            // NUM_SEEDS
            found = false;
            // In the seed branch, NUM_SEEDS is the only required flag; RAN_SEED_GEN and
            // UPDATE_SEED are optional.
            for(i = 0; i < len; i++){
                if(args[i].equals("-NUM_SEEDS")){
                    Constants.NUM_SEEDS = Integer.parseInt(args[i+1]);
                    found = true;
                    break;
                }
            }
            if(!found){
                throw new Exception("Missing -NUM_SEEDS");
            }

            // RAN_SEED_GEN (if not available, use an unseeded Random)
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-RAN_SEED_GEN")){
                    Constants.RAN_SEED_GEN = new Random(Long.parseLong(args[i+1]));
                    found = true;
                    break;
                }
            }
            if(!found){
                Constants.RAN_SEED_GEN = new Random();
            }

            // UPDATE_SEED
            found = false;
            for(i = 0; i < len; i++){
                if(args[i].equals("-UPDATE_SEED")){
                    Constants.UPDATE_SEED = Boolean.parseBoolean(args[i+1]);
                    found = true;
                    break;
                }
            }
        }
    }

    /**
     * Opens both writers, gathers subspaces, and writes each subspace's dimensions while folding
     * its LOF scores into overallScores. It then writes one score line per row. On any failure the
     * writers are closed and the exception is passed on.
     */
    public static void outlierDetection(DataMatrix dataMatrix, IndexMatrix indexMatrix,  double[] CRES) throws Exception{
        BufferedWriter writerSub = null, writerOverallScores = null;
        try{
            ArrayList<Subspace> interestingSubspaces = null;
            // Opening a FileWriter without the append option truncates the file created during
            // argument parsing.
            writerSub = new BufferedWriter(new FileWriter(new File(Constants.FILE_SUB_OUTPUT)));
            writerOverallScores = new BufferedWriter(new FileWriter(new File(Constants.FILE_OSCORES_OUTPUT)));

            // Step 1: find interesting subspaces
            int numSubspaces = -1;

            int rows = dataMatrix.rows;
            // Java starts every slot at 0.0, which already serves as the starting value for SUM.
            // PROD needs 1 instead, because multiplying by 0 would pin every score at zero.
            double[] overallScores = new double[rows];
            if(Constants.SCORE_INT_TYPE == Constants.PROD){
                // in case combining by multiplication -> need to initialize to 1
                for(int i = 0; i < rows; i++){
                    overallScores[i] = 1;
                }
            }

            System.out.println("start extracting interesting subspaces...");
            // get interesting subspaces....
            if(Constants.SUB_EX_TYPE == Constants.NON_RANKING_SUB_EX){
                // Subspaces are gathered only for NON_RANKING_SUB_EX. For any other type the list
                // stays null and numSubspaces stays -1. The scoring loop then never runs, and
                // every row keeps its starting score (0 for SUM, 1 for PROD).
                interestingSubspaces = SubspaceExploration.exploreSubspaces(dataMatrix, indexMatrix, Constants.CANDIDATE_CUTOFF, CRES, writerSub);
            }
            System.out.println("end extracting interesting subspaces...");
            // Step 1_1: in case the candidateSubspaces are too large -> only select top k
            if(interestingSubspaces != null && interestingSubspaces.size() > Constants.MAX_NUM_SUBSPACES){
                // Called only when the list is larger than MAX_NUM_SUBSPACES, so the method always
                // has more candidates than it keeps.
                interestingSubspaces = MainClass.getTopSubspaces(interestingSubspaces);
            }

            // Step 2: through all interesting subspaces with some conditions -> compute outlier scores
            System.out.println("start computing outlier scores...");
            Subspace tmpSpace = null;
            if(interestingSubspaces != null)
                numSubspaces = interestingSubspaces.size();

            // Subspaces are handled in list order, so the lines in the subspace file follow the
            // same order as the list.
            for(int i = 0; i < numSubspaces; i++){
                // if reach here -> compute
                tmpSpace = interestingSubspaces.get(i);

                // write subspace to file
                int numDims = tmpSpace.num_dims;
                // Dimensions are written comma-separated with no trailing comma; for example, dims
                // [0,3,5] produce the line "0,3,5".
                for(int j = 0; j < numDims; j++){
                    if(j == 0){
                        writerSub.write(Integer.toString(tmpSpace.dims.get(j)));
                    } else{
                        writerSub.write("," + Integer.toString(tmpSpace.dims.get(j)));
                    }
                }
                writerSub.newLine();
                
                // When SCORE_TYPE is KNN, scores stays null, so the subspace is written out but the
                // overall scores are unchanged.
                if(Constants.SCORE_TYPE == Constants.LOF || Constants.SCORE_TYPE == Constants.KNN){
                    ArrayList<Double> scores = null;
                    
                    if(Constants.SCORE_TYPE == Constants.LOF)
                        scores = LOF.computeLOF(dataMatrix, tmpSpace);

                    // start integrating overall score
                    if(scores != null){
                        // depends on the way to combine scores (0 --> summation of all scores, 1 --> multiplication)
                        if(Constants.SCORE_INT_TYPE == Constants.SUM){
                            // summation
                            for(int j = 0; j < rows; j++){
                                // Indexes scores by row, so the LOF list must hold one value per
                                // row of dataMatrix. Example: LOF values 1.2 and 1.5 for the same
                                // row in two subspaces sum to 2.7.
                                overallScores[j] += scores.get(j);
                            }
                        } else if(Constants.SCORE_INT_TYPE == Constants.PROD){
                            // multiplication
                            for(int j = 0; j < rows; j++){
                                // With the same two values, 1.2 and 1.5, the product gives 1.8. A
                                // score of 0 in any subspace would zero the row for good.
                                overallScores[j] *= scores.get(j);
                            }
                        }
                    }                                                            
                }
            }
            System.out.println("end computing outlier scores...");
            
            // write the combined overall scores to a specific file
            if(Constants.SCORE_TYPE == Constants.LOF || Constants.SCORE_TYPE == Constants.KNN){
                for(int i = 0; i < rows; i++){
                    // Each line is the row index, its combined score and the row's classID,
                    // separated by spaces; for example, "7 2.7 " followed by the class ID of row
                    // 7.
                    writerOverallScores.write(Integer.toString(i) + " " + Double.toString(overallScores[i]) + " " + dataMatrix.data.get(i).classID);
                    writerOverallScores.newLine();
                }
            }
             // close buffered writer
            writerSub.flush();
            // Flushing and closing here, inside the try block, means a failure while closing is
            // also handled by the catch below.
            writerSub.close();
            writerOverallScores.flush();
            writerOverallScores.close();
        } catch(Exception ex){
            // The writers are closed, keeping what was written, and the exception is rethrown
            // unchanged, so main reports it.
            if(writerSub != null)
                writerSub.close();
            if(writerOverallScores != null)
                writerOverallScores.close();
            // The writers are closed before the exception leaves, so their file handles are
            // released, and main then prints it.
            throw ex;
        }
    }

    // keep the MAX_NUM_SUBSPACES subspaces with the highest contrast
    public static ArrayList<Subspace> getTopSubspaces(ArrayList<Subspace> candidateSubspaces){
        // Pairs each candidate's position with its contrast, sorts the pairs with
        // SortedObjectComparator, and takes entries from the end of the sorted array backwards.
        // Which contrasts end up kept therefore follows from the comparator's ordering.
        ArrayList<Subspace> ret = new ArrayList<Subspace>();
        int size = candidateSubspaces.size();

        SortedObjectComparator c = new SortedObjectComparator();
        SortedObject[] tmp = new SortedObject[size];
        for(int i = 0; i<size;i++){
            // Both constructor arguments are placeholders, overwritten on the next two lines.
            tmp[i] = new SortedObject(0, 0.0);
            tmp[i].index = i;
            tmp[i].value = candidateSubspaces.get(i).contrast;
        }
        // Only the SortedObject pairs are sorted. The candidate list keeps its order, and
        // tmp[i].index maps each sorted slot back to its candidate.
        Arrays.sort(tmp, c);

        int upper = size - 1;
        // Example: with size 10 and MAX_NUM_SUBSPACES 4, lower is 6, so i runs 9, 8, 7, 6 and four
        // subspaces are kept. The i >= 0 test stops the loop at the array start if lower is ever
        // negative.
        int lower = size - Constants.MAX_NUM_SUBSPACES;
        for(int i = upper; i >= lower && i >= 0; i--){
            if(i == lower - 1)
                break;
            // The result is built from the last sorted slot backwards, so it is in reverse of the
            // comparator's order.
            ret.add(candidateSubspaces.get(tmp[i].index));
            // Stops as soon as MAX_NUM_SUBSPACES subspaces have been collected, so the result
            // never holds more than that count.
            if(ret.size() == Constants.MAX_NUM_SUBSPACES)
                break;
        }
        return ret;
    }
}
