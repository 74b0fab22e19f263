import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This Thread searches for a word in specific Files
 */
class MJenanSearch extends Thread {
	private String files; //search in which files
	private String word; //search which word
	private int filesNum=0; //number of search results
	
	private Vector fileNames=new Vector(); //file Names should be searched
	private Vector results=new Vector();
/**
 * The Constructor of search thread
 * @param word
 */
public MJenanSearch(final String word){
	this.word=word;
}
public void addFiles(String file){
	fileNames.addElement(file);
}
public void addFiles(String[] file){
	for(int i=0;i<file.length;i++)
		fileNames.addElement(file[i]);
}
public boolean isEmpty(){
	return fileNames.isEmpty();
}
/**
 * get the number of results
 * @return 
 */
public int getFileNum(){
	return filesNum;
}
/** 
 * The body of the searching thread
 */
public void run(){
	// The files field is never set; search takes each name from fileNames instead.
	search(files,word);
}

/** 
 * This function is called by the run method
 */ 
private void search(String fileToSearch, String wordToSearch) {
//Store the characters when getting the word
	StringBuffer charBuffer=new StringBuffer();
	//How many files could be found
	filesNum=0;
	int i=0;
	InputStream inFile;
	
	//Iterate throw files names
	Enumeration fileEnum=fileNames.elements();
	while(fileEnum.hasMoreElements()){
		fileToSearch=(String)fileEnum.nextElement();
	//Open Hadith Files
	i=0;
	// Parts are named "name (0).txt", "name (1).txt" and so on; the loop stops at the first
	// missing index.
	while( (inFile=this.getClass().getResourceAsStream("/res/"+fileToSearch+" ("+i+").txt")) != null){
	charBuffer.setLength(0);
	try{
		InputStreamReader reader=new InputStreamReader(inFile,"UTF-8");
		//Search for the word, stop reading this file when found
		int c;
		readLoop:
			while( (c=reader.read()) != -1){
				//if its matched prohibited char which is not needed in word
				if(c > 1611 && c < 1621){
				}
				else if(c==' ' || c=='\n' || c=='٬'){
					//Compare the word if match 
					if(charBuffer.toString().compareTo(wordToSearch) == 0){
						// Results hold two entries per hit, the file name then its part index, so
						// the vector size is twice filesNum.
						results.addElement(fileToSearch);
						results.addElement(i+"");
						filesNum++;
							// Only the first hit in a part is recorded; the search moves on to the
							// next part.
							break readLoop;
					}
					else
						charBuffer.setLength(0);
				}
				else
				charBuffer.append((char)c);
			}//while
		}//try
		catch(IOException e){
		}
		finally{
			try{
				inFile.close();
			}catch(IOException e){}
		}
		i++;
	}//while files
	}//file names
}
public Vector getResults(){ return results;}
}
