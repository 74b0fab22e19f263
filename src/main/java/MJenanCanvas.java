import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MJenanCanvas extends Canvas {
	/**
	 * When null, paint draws the splash screen instead of this text.
	 */
	private String text;
	private Image logo;
	
	/**
	 * MIDP digit key codes equal their character codes, so this is 50+53+51=154, and 2, 5 and 3
	 * pressed in any order reach it.
	 */
	private final int unlockCode=KEY_NUM2+KEY_NUM5+KEY_NUM3;
	private int typed=0;
	private Alert copyrightAlert;
	
	
	public MJenanCanvas(){
		copyrightAlert=new Alert("Copyright",
				"This Application was developed by Karim Nasser 2007."
				,null,AlertType.INFO);
	}
	
	public MJenanCanvas(String text){
		copyrightAlert=new Alert("Copyright",
			"This Application was developed by Karim Nasser 2007."
			,null,AlertType.INFO);
		this.text=text;	
	}
	//Hidden key sequence (2, 5, 3) shows the copyright alert; # or * resets it
	protected void keyPressed(int keycode){
		if(keycode==KEY_NUM2 || keycode==KEY_NUM5 || keycode==KEY_NUM3){
			// Only the sum is kept, so 2, 2, 2 then 5 gives 203, and nothing matches until # or *
			// clears it.
			typed+=keycode;
		}else if(keycode==KEY_POUND || keycode==KEY_STAR){
			typed=0;
		}
		// The key just pressed is counted before the check, so the third key shows the alert.
		if(unlockCode==typed){
			copyrightAlert.setTimeout(5000);
			MJenan.display.setCurrent(copyrightAlert);
			typed=0;
		}
	}
	
	public void paint(Graphics g){
		if(text!=null){
			g.drawString(text,getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
		}else{
			// The rectangle is filled in the colour g holds on entry, because white is set only
			// afterwards.
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
			// The splash lines stay in a local, so every repaint draws the splash again.
			String text="برنامج مفاتيح الجنان";
			g.drawString(text,getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
			text="فكرة وتنفيذ";
			g.drawString(text,getWidth()/2,getHeight()/14,Graphics.TOP|Graphics.HCENTER);
			
			// The logo is read from the resource again on every splash repaint.
			loadImage("/logo.jpg");
			g.drawImage(logo,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
			text="الإصدار الثاني";
			g.drawString(text, getWidth()/2,getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
		}
	}
	
	public void loadImage(String imageName){
		try{
			logo=Image.createImage(imageName);
		}catch(IOException e){
			System.out.println("Cannot load Image");
		}
	}
}
