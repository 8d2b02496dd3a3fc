/*
 * Shows the signed-in user's saved membership details and lets them continue to the main menu,
 * either plainly or asking for an upgrade. onCreate resolves storage paths, then views() binds and
 * styles the widgets, listener() wires the two buttons, and LoadAndShowUserInfo reads the saved
 * user file and fills the labels. This order matters: views() must assign the widget fields before
 * the other two steps use them. Both buttons open GolfMenu with an ISUPGRADE flag and close this
 * screen, and Back asks before exiting.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

// =====================================================================
// 顯示：{此使用者直覺走到底哪個版本}
// =====================================================================
public class LoginUserInfo extends Activity
{
	// 變數
	private ScrollView SV; 	// scroll view
	/**
	 * Bound in views(); txtSendEmail is made link-clickable there so any link in its text can be
	 * tapped.
	 */
	private TextView txtMember, txtLv, txtEmail, labMember,txtDetail, txtSendEmail; 	// Text view
	private Button btnGoOn, btnUpgrade;
	
	// { 最好等級 }
	private int iBestLv = 3;
	
	// My Local Data
	private LinearLayout LL; 	// Linear layout
	private RelativeLayout RL; // Relative layout
	private int ACT_HEIGHT, ACT_WIDTH;  // 螢幕解析nHeight,nWidth
	// SD Card
	private File SDCARD_DIR;
	private String SDCARD_PATH;
	private File SDCARD_FILE;
	// File
	private File FILE_DIR;
	private String FILE_PATH;
	private File FILE;

	
	/**
	 * Continue path: passes ISUPGRADE 0 to GolfMenu and finishes this activity, so Back from the
	 * menu does not return here.
	 */
	private OnClickListener GoOnClick = new OnClickListener()
	{
		public void onClick(View v)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("ISUPGRADE", 0);
			Intent it = new Intent();
			it.putExtras(bundle);
			
			it.setClass(LoginUserInfo.this,GolfMenu.class);
			startActivity(it);
			LoginUserInfo.this.finish();
		}
	};
	/**
	 * Same as GoOnClick except ISUPGRADE is 1, which is the only thing GolfMenu receives to tell
	 * the two buttons apart.
	 */
	private OnClickListener UpgradeClick = new OnClickListener()
	{
		public void onClick(View v)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("ISUPGRADE", 1);
			Intent it = new Intent();
			it.putExtras(bundle);
			
			it.setClass(LoginUserInfo.this,GolfMenu.class);
			startActivity(it);
			LoginUserInfo.this.finish();
		}
	};
	
	/**
	 * Paths are computed before LoadAndShowUserInfo, which depends on FILE_PATH, and views() runs
	 * before listener() and LoadAndShowUserInfo because both use the widget fields it assigns.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_user_info);
		
		// Other is prepare of this activity
		SDCARD_DIR = Environment.getExternalStorageDirectory();
		// Rebuilds the external storage root from its parent and name, then appends a fixed
		// subfolder.
		SDCARD_PATH = SDCARD_DIR.getParent() + File.separator + SDCARD_DIR.getName()+"/sonocaddie";
		SDCARD_FILE = new File(SDCARD_PATH);
		FILE_DIR = this.getFilesDir();
		// Parent plus separator plus name yields the same location as getFilesDir(), the app's
		// private files folder.
		FILE_PATH = FILE_DIR.getParent()+File.separator+FILE_DIR.getName();
		FILE = new File(FILE_PATH);
		// My Method
		views();
		listener();
		LoadAndShowUserInfo(); // 顯示 User資訊
	}
	/**
	 * Reads UserInfo.set1 from the private files folder through ClassUserInfo3. If that path is
	 * not a regular file nothing is changed, so the layout's default texts stay and both buttons
	 * remain visible.
	 */
	private void LoadAndShowUserInfo()
	{
		File FileUserInfo = new File(FILE_PATH+"/UserInfo.set1");
		if(FileUserInfo.isFile())
		{
			ClassUserInfo3 cReadUserInfo3 = new ClassUserInfo3();
			cReadUserInfo3.ReadUserInfo(FileUserInfo);
			// Only a level equal to iBestLv (3) relabels the continue button and hides Upgrade;
			// every other level keeps both buttons.
			if(cReadUserInfo3.UserLevel==iBestLv)
			{
				// 如果是最高等級就顯示
				btnGoOn.setText(R.string.LoginUserInfo_ToMain);
				// 不要出現
				btnUpgrade.setVisibility(View.GONE);
			}
			
			// 下面三個就顯示
			txtEmail.setText(cReadUserInfo3.UserEmail);
			txtMember.setText(cReadUserInfo3.UserLvName);
			// Maps the level to a label and a detail text. Levels 1, 3, 4 and 5 share the Lv1
			// label and differ only in detail text; level 0 has its own pair. Example: level 2
			// falls to default, showing the Lv1 label with an empty detail.
			switch(cReadUserInfo3.UserLevel)
			{
			case 0:
				txtLv.setText(R.string.LoginUserInfo_Lv0);
				txtDetail.setText(R.string.LoginUserInfo_Detal0);
				break;
			case 1:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail.setText(R.string.LoginUserInfo_Detal1);
				break;
			case 3:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail.setText(R.string.LoginUserInfo_Detal3);
				break;
			case 4:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail.setText(R.string.LoginUserInfo_Detal_WalMart);
				break;
			case 5:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail.setText(R.string.LoginUserInfo_Detal_BestBuy);
				break;
			default:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail.setText("");
				break;
			}
			
		}
	}

	private void listener()
	{
		btnGoOn.setOnClickListener(GoOnClick);
		btnUpgrade.setOnClickListener(UpgradeClick);
	}

	private void views()
	{
		// 取得螢幕資訊
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// Uses 0.90625 of the full screen height for all vertical sizing. Example: 800 px gives
    	// 725, so unitHeightDis is 7 and the scroll view's top padding is (int)(725*0.15) = 108.
    	ACT_HEIGHT = (int)((float)dm.heightPixels*0.90625);
    	ACT_WIDTH = dm.widthPixels;
    	
    	// scroll view
    	SV = (ScrollView)findViewById(R.id.SV_LoginUSerInfo);
    	RL = (RelativeLayout)findViewById(R.id.RLLoginUserInfo1);
    	LL = (LinearLayout)findViewById(R.id.LLLoginUserInfo01);
    	
    	labMember = (TextView)findViewById(R.id.labUserInfoMember);
    	txtMember = (TextView)findViewById(R.id.txtUserInfoMember);
    	txtLv = (TextView)findViewById(R.id.txtUserInfoLv);
    	txtEmail = (TextView)findViewById(R.id.txtUserInfoEmail);
    	btnGoOn = (Button)findViewById(R.id.btnUserInfoGo);
    	btnUpgrade = (Button)findViewById(R.id.btnUserInfoUp);
    	txtDetail = (TextView)findViewById(R.id.txtUserInfoDetal);
    	
    	txtSendEmail = (TextView)findViewById(R.id.txtUserInfoDetal2);
    	// 座標
    	//Base
    	int unitHeightDis = (int)(ACT_HEIGHT*0.01);
    	// scroll view
    	SV.setPadding((int)(ACT_WIDTH*0.03),(int)(ACT_HEIGHT*0.15),(int)(ACT_WIDTH*0.03),(int)(ACT_HEIGHT*0.1));
    	// RelativeLayout
    	RL.setPadding((int)(ACT_WIDTH*0.05),(int)(ACT_HEIGHT*0.0),(int)(ACT_WIDTH*0.05),(int)(ACT_HEIGHT*0.0));
    	
    	// txtLv
    	txtLv.setTextSize(20);
    	txtLv.setTextColor(Color.BLACK);
    	txtLv.setPadding(1, 1, 1, 1);
    	txtLv.getPaint().setFakeBoldText(true);
    	// labMemeber
    	labMember.setTextSize(20);
    	labMember.setTextColor(Color.BLACK);
    	labMember.setPadding(1, unitHeightDis, 1, 1);
    	labMember.getPaint().setFakeBoldText(true);
    	// txtMember
    	txtMember.setTextSize(20);
    	txtMember.setTextColor(Color.BLACK);
    	txtMember.setPadding(1, unitHeightDis, 1, 1);
    	txtMember.getPaint().setFakeBoldText(true);
    	// txtEmail
    	txtEmail.setTextSize(20);
    	txtEmail.setTextColor(Color.BLACK);
    	txtEmail.setPadding(1, unitHeightDis, 1, 1);
    	txtEmail.getPaint().setFakeBoldText(true);
    	// linear lay out
    	LL.setPadding(1, 20, 1, 1);
    	// text detal
    	txtDetail.setPadding(1, unitHeightDis, 1, 1);
    	txtDetail.setTextColor(Color.BLACK);
    	txtDetail.setTextSize(14);
    	// EMAIL
    	txtSendEmail.setMovementMethod(LinkMovementMethod.getInstance());
    	txtSendEmail.setPadding(1, unitHeightDis, 1, 1);
    	txtSendEmail.setTextColor(Color.BLACK);
    	txtSendEmail.setTextSize(14);
	}
	/**
	 * Yes finishes the activity; No has an empty handler, so the dialog just closes and the screen
	 * stays.
	 */
	private void exitDialog() 
	{
		new AlertDialog.Builder(this)
		.setMessage(getText(R.string.Begin_IsExit))
		.setPositiveButton((String) getText(R.string.yes),new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				LoginUserInfo.this.finish();
			}
			}).setNegativeButton((String)getText(R.string.no),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int which) {}
			}).show();
	}
	/**
	 * Back never leaves directly; it always goes through the confirmation in exitDialog.
	 */
	public void onBackPressed()
	{
		exitDialog();
	}
}
