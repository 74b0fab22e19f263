import javax.microedition.lcdui.Alert;

/**
 * This class is for showing progressing text at the same operation Thread
 */
class Progress extends Thread{
	//Operation Thread
	private Thread thread;
	//the alert that show's all the dots
	private Alert alert;
	private MJenan main; //to build next form
	//whether the operation is a search
	private boolean isSearch=false;
	private String show; //string to show to user
	
	Progress(Thread th, Alert alt,MJenan main,String show){
		this.thread=th;
		this.alert=alt;
		this.main=main;
		this.show=show;
	}
	public void setSearch(boolean isSearch){
		this.isSearch=isSearch;
	}
	public void run(){
		alert.setString(show);
		int i=0;
		// Dots cycle from none to three while the worker runs; search ticks every 800 ms, opening
		// every 50 ms.
		while(thread.isAlive()){
			if(i<3){
				alert.setString(alert.getString()+".");
				i++;
			}else{
				alert.setString(show);
				i=0;
			}
			try{
				if(isSearch)sleep(800);
				else sleep(50);
			}catch(InterruptedException e){}	
		}
		
		//After done process the results
		if(isSearch){
			// This holds the finished message for two seconds before results replace it; it always
			// returns true.
			if(this.setDone()){
				main.showResults((MJenanSearch)thread);
			}
		}else{
		// Anything that is not a search is cast to OpenFile, so the thread passed in must match
		// setSearch.
		main.showForm((OpenFile)thread);
		}
	}
	/**Alert that search is Done**/
	public boolean setDone(){
		alert.setString("انتهى البحث...\r\n\r\n"+
				((MJenanSearch)thread).getFileNum()+" نتيجة");
		try{
			sleep(2000);
		}catch(Exception e){}
		return true;
	}
}
