import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This Class is responsible of opening only one file
 * and returns the result string.
 */
class OpenFile extends Thread{
	private String fileName; //which file we should open?
	private String file;
	
	//Empty Constructor
	public OpenFile(){};

	public OpenFile(String fileName){
		this.fileName=fileName;
	}
	public void run(){
		this.read_file();
	}
	public void setFile(String filePath){
		this.fileName=filePath;
	}
	
	public String getFile(){
		return file;
	}
	private void read_file(){
		// If the resource is missing this stream is null and the reader constructor fails.
		InputStream inFile=this.getClass().getResourceAsStream(
				fileName);
		try {
			InputStreamReader reader = new InputStreamReader(inFile,"UTF-8");
			StringBuffer sb=new StringBuffer();
			// Read till end of file
				int c;
				while((c = reader.read()) != -1)
				{
					sb.append((char)c);
				}
			// Leading carriage returns are removed so the text does not start with blank lines.
			while(sb.length()>0 && sb.charAt(0)=='\r'){
					sb.deleteCharAt(0);
				}
			file=sb.toString();
		} catch (IOException e) {
			// On a read error the result becomes the file name followed by an error word, never
			// null.
			file=fileName+" خطأ ";
		}
		finally{
			try{
				inFile.close();
			}catch(IOException e){}
		}
	}
}
