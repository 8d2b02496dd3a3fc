/*
 * Splash screen that decides where the app starts. onCreate records the screen size, builds the
 * external-storage folder path and the internal files path, shows a progress bar and posts the
 * waiting task to run after 1500 ms. When the task fires, GoNext checks that external storage is
 * mounted and whether Login.set1 exists in the internal files folder. It then shows a message
 * dialog or a login-choice dialog, or opens LoginUserInfo. onPause cancels the pending task and
 * onResume posts it again until bWaited shows it has run.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

public class Begin extends Activity 
{    
	private ImageView img1;
    private int ACT_WIDTH,ACT_HEIGHT;

    private File SDCARD_DIR,FILE_DIR;
    private String SDCARD_PATH,FILE_PATH;
    private ProgressBar proBar;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begin);
        
        //==================================================================
        //取得手機螢幕尺寸
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Takes part of the display height and truncates it: a 1280-pixel-tall screen gives
        // (int)(1280*0.90625) = 1160.
        ACT_HEIGHT=(int)(((float)dm.heightPixels)*0.90625);
        ACT_WIDTH=dm.widthPixels;  
        //============================================================    
        SDCARD_DIR = Environment.getExternalStorageDirectory() ;
        FILE_DIR=this.getFilesDir();
        // Joining parent and name gives the storage root itself, and the sonocaddie folder is
        // appended to it; sdcardIsMounted creates that folder when it is absent.
        SDCARD_PATH= SDCARD_DIR.getParent() + File.separator + SDCARD_DIR.getName()+"/sonocaddie" ;
        // GoNext looks for Login.set1 here, in the app's private files folder, not on external
        // storage.
        FILE_PATH= FILE_DIR.getParent() + File.separator + FILE_DIR.getName();

        // Must be set before the delayed task runs, because sdcardIsMounted calls exists and mkdir
        // on it.
        SDCARD_FILE= new File(SDCARD_PATH);
        FILE=new File(FILE_PATH);
        //============================================================
        setContentView(R.layout.begin);
        // The Handler is made on the thread running onCreate, so waiting runs on the UI thread and
        // may touch proBar and show dialogs.
        handler=new Handler();
        handler.removeCallbacks(waiting);
        handler.postDelayed(waiting,1500);
        
        proBar=(ProgressBar)findViewById(R.id.proBegin);
        proBar.setVisibility(View.VISIBLE);
        
    }
    private Runnable waiting=new Runnable()
    {
    	
    	@Override
    	public void run() 
    	{
    		// Set before GoNext so that a later onResume does not post the task again.
    		bWaited=true;
    		proBar.setVisibility(View.GONE);
    		GoNext();
    		
    	}
    };
    public void onPause()
    {
    	super.onPause();
    	// Without this the task would still fire while the activity is in the background and could
    	// start the next screen or show a dialog there.
    	handler.removeCallbacks(waiting);
    }
    // A splash cut short by onPause waits again from the start; once it has run, GoNext is not repeated.
    public void onResume()
    {
    	super.onResume();
    	if(!bWaited)
    	{
    		handler.removeCallbacks(waiting);
    		handler.postDelayed(waiting,1500);
    	}
    }
  //====================================================================================
    private File SDCARD_FILE;
    private File FILE;
    private Handler handler;
    private boolean bWaited;
    /**
     * Asks for confirmation before closing: Yes finishes Begin, No only dismisses the dialog.
     */
    private void exitDialog()
    {
    	new AlertDialog.Builder(this)
        .setMessage(this.getText(R.string.Begin_IsExit))
        .setPositiveButton((String)this.getText(R.string.yes), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	Begin.this.finish();
            }
        })
        .setNegativeButton((String)this.getText(R.string.no), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	;
            }
        })
        .show();				
    }
    /**
     * super.onBackPressed is not called, so Back never closes the splash directly; it hides the
     * progress bar and hands over to exitDialog.
     */
    @Override
    public void onBackPressed()
    {
    	proBar.setVisibility(View.GONE);
    	exitDialog();
    }
    //==========================================================================================
    //判斷sdcard是否存在
    private void GoNext()
    { 	
    	// Checks run in a fixed order: storage mount first, then the login file, and LoginUserInfo
    	// opens only when both pass; finish follows startActivity so Begin is not left behind it.
    	String strPath;
		Intent FirstSet;    			
    	try
		{
    		strPath=SDCARD_PATH + "/Login.set1";
        	File FileForSDCARD=new File(strPath);
        	File FileLoginForPhone=new File(FILE_PATH + "/Login.set1");
            if(!sdcardIsMounted())
            {
            	// The dialog's only button finishes the activity, so the app does not continue
            	// without mounted storage.
            	openOptionsDialog2((String)this.getText(R.string.Begin_SDNotMounted));
				Log.d("DEBUG","Error:sdcard is not mounted ");
            }
            else if(!FileLoginForPhone.exists())
			{
				openOptionsDialog();
			}
		
			else
			{    					
				FirstSet = new Intent();
				FirstSet.setClass(Begin.this,LoginUserInfo.class);
				Begin.this.startActivity(FirstSet);
				finish();
				
			}   
		}
		catch(Exception e_sdcard)
		{
			// Any failure is only logged; the progress bar is already hidden and no dialog or next
			// screen appears.
			Log.d("DEBUG","Error:"+e_sdcard.toString());
		}      		
    }
    //==========================================================================================
    private void openOptionsDialog()
    {
    	// Both buttons open Login and finish Begin; they differ only in LOGIN_TYPE, "1" for the
    	// Login button and "0" for the New button.
    	new AlertDialog.Builder(this)
        .setMessage((String)this.getText(R.string.Begin_FirstMsg))
        .setPositiveButton((String)this.getText(R.string.Begin_Login), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	Intent intent=new Intent();
        		Bundle bundle = new Bundle();
        		bundle.putString("LOGIN_TYPE", "1");
        		intent.putExtras(bundle);
        		intent.setClass(Begin.this,Login.class);
        		startActivity(intent);
            	finish();
            }
        })
        .setNegativeButton((String)this.getText(R.string.Begin_New), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	Intent intent=new Intent();
        		Bundle bundle = new Bundle();
        		bundle.putString("LOGIN_TYPE", "0");
        		intent.putExtras(bundle);
        		intent.setClass(Begin.this,Login.class);
        		startActivity(intent);
            	finish();
            }
        })
        .show();
    }
    private void openOptionsDialog2(String msg)
    {
    	new AlertDialog.Builder(this)
        .setMessage(msg)
        .setPositiveButton((String)this.getText(R.string.yes), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	  	
            	Begin.this.finish();
            }
        })
        .show();
    }
    //==========================================================================================
    //判斷sdcard是否存在
    private Boolean sdcardIsMounted() throws Exception
    {
    	// Returns true only when the state equals MEDIA_MOUNTED, and on that path also makes the
    	// sonocaddie folder if it is missing; the result of mkdir does not change the answer.
    	Boolean bo=false;
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		bo=true;
	    	if(!SDCARD_FILE.exists())
			{
    			SDCARD_FILE.mkdir();	
			}    					
    	}
    	else
    	{
    		bo=false;
            Log.d("DEBUG", "The Card is Not Mounted ");
    	}
    	return bo;
    }
}
