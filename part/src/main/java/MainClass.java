import duso.business.SortedObject;
import duso.business.SortedObjectComparator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Static helpers that turn space-, comma- or semicolon-separated text files into labels, rescaled
 * or reordered records, and ROC points with AUC. Only readData is called from main.
 */
public class MainClass {
	public static void main(String[] args){
		try{
			// Expects two arguments: the score file path, then the output path.
			MainClass.readData(args[0], args[1]);
		}
		catch(Exception ex){
			System.out.println(ex.toString());
		}
	}

	public static double computeRatio(double radius1, double radius2, int dim){
		double firstPart, secondPart;
		firstPart = 0.0;
		secondPart = 0.0;
		
		// For dim = 4 the exponent is 3, so the outer loop runs for i = 2 and 3.
		double exponent = dim - 1;
		for(int i = 2; i <= exponent; i++){
			firstPart += Math.pow(radius1, i / (1.0 * exponent));
			
			for(int j = i; j <= exponent; j++){
				secondPart += Math.pow(radius1, i / (1.0 * j));
			}
		}
		
		// For dim = 4: firstPart = r1^(2/3) + r1^(3/3) and secondPart = r1^(2/2) + r1^(2/3) +
		// r1^(3/3). With dim below 3 both sums stay 0 and the result is NaN.
		return (radius2 * firstPart)/(dim * secondPart);
	}
	
	public static void produceClassLabels(String fileInput, String fileOutput, int numRecords, int dim) throws Exception{
		int i;
		Scanner scanner = null;
		BufferedWriter writer = null;
		
		try{
			scanner = new Scanner(new FileInputStream(fileInput));
			File f = new File(fileOutput);
			if(f.exists())
				f.delete();
		
			f.createNewFile();
			writer = new BufferedWriter(new FileWriter(f));
			String[] vals = null;
			int tmp;
			
			// Every record starts as 1, and any index listed on a data line turns it to 0. Each
			// listed index must be below numRecords.
			int[] labels = new int[numRecords];
			//just initialization
			for(i = 0; i < numRecords; i++)
				labels[i] = 1;
			
			while(scanner.hasNextLine()){
				String s = scanner.nextLine();
				if(s.trim().length() == 0)//done with the data part
					break;
				vals = s.split(" ");
				//indices after the first dim + 1 fields are marked as label 0
				for(i = dim + 1; i < vals.length; i++){
					tmp = Integer.parseInt(vals[i]);
					labels[tmp] = 0;
				}
			}
			//now we should write this to the file
			for(i = 0; i < numRecords; i++){
				writer.write(Integer.toString(labels[i]));
				// No line break after the last label, so the file ends on a label.
				if(i != numRecords - 1)
					writer.newLine();
			}
			
			scanner.close();
			writer.flush();
			writer.close();
			
		}
		catch(Exception ex){
			closeAll(scanner, writer);
			throw ex;
		}
	}
	
		//scales every column to the range 0..100
		public static void readAndNormalizeData(String fileInput, String fileOutput, int dim) throws Exception{
			int i, j;
			Scanner scanner = null;
			BufferedWriter writer = null;
			
			try{
				scanner = new Scanner(new FileInputStream(fileInput));
				File f = new File(fileOutput);
				if(f.exists())
					f.delete();
			
				f.createNewFile();
				writer = new BufferedWriter(new FileWriter(f));
				String s = null;
				
				int numRecords = 0;
				// Skips the header up to the exact "@data" line. Records follow it, up to the
				// first blank line.
				while(scanner.hasNextLine()){
					s = scanner.nextLine();
					if((s.length() >= 2))
						if(s.equals("@data"))
							break;
				}
				
				ArrayList<String> dataStrings = new ArrayList<String>();
				
				//here assuming no missing values in the data
				while(scanner.hasNextLine()){
					s = scanner.nextLine();
					if(s.trim().length() == 0)//done with the data part
						break;
					
					dataStrings.add(s);
					numRecords++;
				}
				
				// Starting at opposite extremes lets the first value of each column set both
				// bounds.
				double[] max = new double[dim];
				double[] min = new double[dim];
				for(i = 0; i < dim; i++){
					max[i] = -Double.MAX_VALUE;
					min[i] = Double.MAX_VALUE;
				}
				
				double[][] data = new double[numRecords][dim];
				
				//data is loaded in here, we should transform the data next
				String[] vals = null;
				s = null;
				for(i = 0; i < numRecords; i++){
					s = dataStrings.get(i);
					vals = s.split(";");
					
					for(j = 0; j < dim; j++){
						data[i][j] = Double.parseDouble(vals[j].trim());
						
						if(data[i][j] > max[j])
							max[j] = data[i][j]; 
						if(data[i][j] < min[j])
							min[j] = data[i][j]; 
					}
				}
				//done with the initialization
				//now we need to build the result dataset
				
				for(i = 0; i < numRecords; i++){
					for(j = 0; j < dim; j++){
						// A constant column maps to 0 instead of dividing by zero.
						if(max[j] == min[j]) 
							data[i][j] = 0.0;
						else
							data[i][j] = 100.0 * (data[i][j] - min[j])/(max[j] - min[j]);
					}
				}
				
				//the data are transformed in here, need to write them to the file next
				for(i = 0; i < numRecords; i++){
					for(j = 0; j < dim; j++){
						if(j != (dim - 1))
							writer.write(Double.toString(data[i][j]) + ";");
						else
							writer.write(Double.toString(data[i][j]));
					}
					if(i != (numRecords - 1)){
						writer.newLine();
					}
				}
				
				scanner.close();
				writer.flush();
				writer.close();
			}
			catch(Exception e){
				closeAll(scanner, writer);
				throw e;
			}
		}
	
	public static void readAndOrganizeData(String fileInput, String fileOutput, int dim) throws Exception{
		int i, j;
		Scanner scanner = null;
		BufferedWriter writer = null;
		
		try{
			// Output order is the categorical fields in input order, then these columns in this
			// order, then the label. Column 24 is dropped.
			int[] contIndices = {0, 5, 16, 17, 18, 30, 39};
			
			int[] ignoreIndices = {24};
			
			scanner = new Scanner(new FileInputStream(fileInput));
			File f = new File(fileOutput);
			if(f.exists())
				f.delete();
		
			f.createNewFile();
			writer = new BufferedWriter(new FileWriter(f));
			String s = null;
			
			int numOutliers = 0;
			int numRecords = 0;
			
			String[] vals = null;
			
			while(scanner.hasNextLine()){
				s = scanner.nextLine();
				if(s.trim().length() == 0)//done with the data part
					break;
				
				//missing value in this line, neglect it
				if(s.contains("?"))
					continue;
				
				numRecords++;
				vals = s.split(",");
				
				//which ones are continuous, which ones are treated as categorical
				for(i = 0; i < dim; i++){
					boolean isCatIndex = true;
					
					for(j = 0; j < contIndices.length; j++){
						if(i == contIndices[j]){
							isCatIndex = false;
							break;
						}
					}
					
					if(isCatIndex == true){
						for(j = 0; j < ignoreIndices.length; j++){
							if(i == ignoreIndices[j]){
								isCatIndex = false;
								break;
							}
						}
					}
										
					if(isCatIndex == true)
						writer.write(vals[i].trim() + ";");
				}
				//now we need write the continuous ones
				for(i = 0; i < contIndices.length; i++){
					writer.write(vals[contIndices[i]].trim() + ";");
				}
				
				//0 is not an outlier here, 1 is outlier
				int label = (vals[dim].equals(" - 50000.")) ? 0 : 1;
				if(label == 1)
					numOutliers++;
				writer.write(Integer.toString(label));
				writer.newLine();
			}
			
			System.out.println(Integer.toString(numRecords) + " - " + Integer.toString(numOutliers));
			
			scanner.close();
			writer.flush();
			writer.close();
						
		}
		catch(Exception e){
			closeAll(scanner, writer);
			throw e;
		}
	}
	
	public static void readData(String fileInput, String fileOutput) throws Exception{
		Scanner scanner = null;
		BufferedWriter writer = null;
		try{
			scanner = new Scanner(new FileInputStream(fileInput));
			File f = new File(fileOutput);
			if(f.exists())
				f.delete();
		
			f.createNewFile();
			writer = new BufferedWriter(new FileWriter(f));
			String s = null;
			int count = 0;
			int numOutliers = 0;
			SortedObject tmp = null;
			ArrayList<SortedObject> scoreLabels = new ArrayList<SortedObject>();
			
			String[] vals = null;
			
			while(scanner.hasNextLine()){
				s = scanner.nextLine();
				if(s.trim().length() == 0)//done with the data part
					break;
				
				vals = s.split(" ");
				
				double score = 0.0;
				//vals[1] contains score
				//some infinities and NaN in some cases
				if((vals[1].equals("Infinity")) || (vals[1].equals("NaN"))){
					score = 0.0;
				}
				else{
					score = Double.parseDouble(vals[1]);
				}
				tmp = new SortedObject(Integer.parseInt(vals[2]), score);
				scoreLabels.add(tmp);
				//vals[2] contains label, either 0 or 1
				if(vals[2].equals("0") == false)
					numOutliers++;
				count++;
			}
			
			//sort the scores ascendingly, then walk from the highest score down to compute the ROC curve
			//comparator class, to be used for sorting
			SortedObjectComparator c = new SortedObjectComparator();
			
			SortedObject[] arScoreLabels = new SortedObject[count];
			for(int i = 0; i < count; i++)
				arScoreLabels[i] = scoreLabels.get(i);
			
			// Arrays.sort on objects is stable, so tied scores keep their file order.
			Arrays.sort(arScoreLabels, c);
			
			//need to compute ROC curve points now
			double[] x = new double[count];
			double[] y = new double[count];
			
			int numNormalPoints = count - numOutliers;
			int numOutliersSoFar = 0;
			int numNormalPointsSoFar = 0;
			int curLabel = 0;
			
			double auc = 0.0;
			
			// Walking from the highest score, each step admits one more record. x is the
			// false-positive rate and y the true-positive rate.
			for(int i = count - 1; i >= 0; i--){
				curLabel = arScoreLabels[i].classLabel;
				if(curLabel == 0)
					numNormalPointsSoFar++;
				else
					numOutliersSoFar++;
				
				// With 2 normals and 3 outliers, a top record that is an outlier gives x = 0 and y
				// = 1/3.
				x[count - 1 - i] = numNormalPointsSoFar/(1.0 * numNormalPoints);
				y[count - 1 - i] = numOutliersSoFar/(1.0 * numOutliers);
			}
			
			//now we need to write these point to the file
			for(int i = 0; i < count; i++){
				if(i > 0){
					// Right-endpoint rectangles. Nothing is lost before x[0], because y[0] is 0
					// whenever x[0] > 0. For (0,.5), (.5,.5), (.5,1), (1,1) the AUC is 0.75.
					auc += (x[i] - x[i - 1]) * y[i] ;
				}
				writer.write(Double.toString(x[i]) + ";" + Double.toString(y[i]));
				writer.newLine();
			}
			//finally write the AUC of the model
			writer.write(Double.toString(auc));
			
			scanner.close();
			writer.flush();
			writer.close();
		}
		catch(Exception ex){
			closeAll(scanner, writer);
			throw ex;
		}
	}
	
	// Closes what a failed method left open; the writer keeps what was written before the failure.
	private static void closeAll(Scanner scanner, BufferedWriter writer) throws Exception{
		if(scanner != null)
			scanner.close();
		if(writer != null)
			writer.close();
	}
}
