/*
 * Shows the current member's email, membership name, level and detail text, with buttons to a demo
 * screen and a membership-plan screen. It reads GolfMenu.USER_INFO3 and GolfMenu's static screen
 * size, and loads neither itself, so GolfMenu must have set them before this activity is created.
 * onCreate first binds and styles the widgets in findViews, then wires the buttons, then fills the
 * texts in showinfo, which writes into the bound views.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class actInfo extends Activity
{	
	private TextView txtMember, txtLv, txtEmail, labMember,txtDetal, txtDemoDetal,txtSendEmail, txtDev;
	// Btn
	private Button btnDemo, btnPlan;
	
	// My Local Data
	private LinearLayout LL; 	// Linear layout
	private RelativeLayout RL; // Relative layout
	private ScrollView SV; 	// scroll view
	
	/**
	 * findViews must run first, since listener() and showinfo() use the widget fields it assigns.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		findViews();
		listener();
		showinfo();
	}

	/**
	 * Both buttons start another activity without finishing this one, so Back returns here.
	 */
	private void listener() 
	{
		// DEMO
		btnDemo.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent it = new Intent();
				it.setClass(actInfo.this, Info_Demo5.class);
				actInfo.this.startActivity(it);
			}
		});
		// Plan
		btnPlan.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent it = new Intent();
				it.setClass(actInfo.this, Info_MemberShip.class);
				actInfo.this.startActivity(it);
			}
		});
	}
	
	/**
	 * Fills the texts from GolfMenu's in-memory user record rather than reading the saved user
	 * file.
	 */
	private void showinfo()
	{
		txtEmail.setText(GolfMenu.USER_INFO3.UserEmail);
		txtMember.setText(GolfMenu.USER_INFO3.UserLvName);
		txtDemoDetal.setText(R.string.Info_DemoDetal);
		// Uses the same level-to-text mapping as LoginUserInfo, but there is no button to hide for
		// the top level. Example: level 2 falls to default, showing the Lv1 label with an empty
		// detail.
		switch(GolfMenu.USER_INFO3.UserLevel)
		{
			case 0:
				txtLv.setText(R.string.LoginUserInfo_Lv0);
				txtDetal.setText(R.string.LoginUserInfo_Detal0);
				break;
			case 1:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetal.setText(R.string.LoginUserInfo_Detal1);
				break;
			case 3:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetal.setText(R.string.LoginUserInfo_Detal3);
				break;
			case 4:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetal.setText(R.string.LoginUserInfo_Detal_WalMart);
				break;
			case 5:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetal.setText(R.string.LoginUserInfo_Detal_BestBuy);
				break;
			default:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetal.setText("");
				break;
		}
	}

	/**
	 * Padding is scaled from GolfMenu.ACT_WIDTH and ACT_HEIGHT. Example: a height of 725 gives a
	 * 108 px top padding for the scroll view.
	 */
	private void findViews()
	{
		// scroll view
    	SV = (ScrollView)findViewById(R.id.SV_Info01);
    	RL = (RelativeLayout)findViewById(R.id.RLInfo1);
    	LL = (LinearLayout)findViewById(R.id.LLInfo01);
    	
    	labMember = (TextView)findViewById(R.id.labInfoMember);
    	txtMember = (TextView)findViewById(R.id.txtInfoMember);
    	txtLv = (TextView)findViewById(R.id.txtInfoLv);
    	txtEmail = (TextView)findViewById(R.id.txtInfoEmail);
    	txtDev = (TextView)findViewById(R.id.txtInfoDev);
    	txtDetal = (TextView)findViewById(R.id.txtInfoDetal);
    	// DEMO
    	btnDemo = (Button)findViewById(R.id.btnInfoDemo);
    	btnPlan = (Button)findViewById(R.id.btnInfoMembershipPlan);
    	txtSendEmail = (TextView)findViewById(R.id.txtInfoDemoDetal2);
    	txtDemoDetal = (TextView)findViewById(R.id.txtInfoDemoDetal);
    	//Base
    	int unitHeightDis = (int)(GolfMenu.ACT_HEIGHT*0.01);
    	// scroll view
    	SV.setPadding((int)(GolfMenu.ACT_WIDTH*0.03),(int)(GolfMenu.ACT_HEIGHT*0.15),(int)(GolfMenu.ACT_WIDTH*0.03),(int)(GolfMenu.ACT_HEIGHT*0.1));
    	// RelativeLayout
    	RL.setPadding((int)(GolfMenu.ACT_WIDTH*0.05),(int)(GolfMenu.ACT_HEIGHT*0.0),(int)(GolfMenu.ACT_WIDTH*0.05),(int)(GolfMenu.ACT_HEIGHT*0.0));
    	
    	// txtLv
    	txtLv.setTextColor(Color.BLACK);
    	txtLv.setPadding(1, 1, 1, 1);
    	txtLv.getPaint().setFakeBoldText(true);
    	// labMemeber
    	labMember.setTextColor(Color.BLACK);
    	// unitHeightDis is 1% of GolfMenu.ACT_HEIGHT, truncated. Example: 725 gives 7 px of top
    	// spacing for each label.
    	labMember.setPadding(1, unitHeightDis, 1, 1);
    	labMember.getPaint().setFakeBoldText(true);
    	// txtMember
    	txtMember.setTextColor(Color.BLACK);
    	txtMember.setPadding(1, unitHeightDis, 1, 1);
    	txtMember.getPaint().setFakeBoldText(true);
    	// strdev 
    	txtDev.setTextColor(Color.BLACK);
    	txtDev.setPadding(1, unitHeightDis, 1, 1);
    	txtDev.getPaint().setFakeBoldText(true);
    	// txtEmail
    	txtEmail.setTextColor(Color.BLACK);
    	txtEmail.setPadding(1, unitHeightDis, 1, 1);
    	txtEmail.getPaint().setFakeBoldText(true);
    	// text detal
    	txtDetal.setTextColor(Color.BLACK);
    	txtDetal.setPadding(1, unitHeightDis, 1, 1);
    	// linear lay out
    	LL.setPadding(1, unitHeightDis, 1, 1);
    	// BTN
    	btnDemo.setPadding(1, 1, 1, 1);
    	btnDemo.getPaint().setFakeBoldText(true);
    	btnPlan.setPadding(1, 1, 1, 1);
    	btnPlan.getPaint().setFakeBoldText(true);
    	// txt Demo Detal
    	txtDemoDetal.setTextColor(Color.BLACK);
    	txtDemoDetal.setPadding(1, unitHeightDis, 1, 1);
    	// Send Email
    	txtSendEmail.setMovementMethod(LinkMovementMethod.getInstance());
    	// The line above makes links in this text tappable.
    	txtSendEmail.setTextColor(Color.BLACK);
    	txtSendEmail.setPadding(1, unitHeightDis, 1, 1);
	}
}
