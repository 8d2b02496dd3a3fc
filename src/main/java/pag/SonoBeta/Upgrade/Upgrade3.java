/*
 * Shows the signed-in user's level, member name and email as returned by a web service, and lets
 * the user submit a promo code to upgrade or move on to the UpgradeToPayPal screen. onCreate binds
 * and styles the views, wires the three buttons, loads the user info over HTTP and then applies
 * the promo-code visibility state held in ShowPCodeType. Upgrade posts the promo code to a second
 * endpoint, and HandleMsgCode branches on the message code in the parsed reply. Both replies are
 * parsed by ClassHandleStringResult into nested tables of name/value pairs, where index [1] of
 * each pair is the value. The fields iLv_beforeUp, strCurrencyCode, the two price floats and the
 * shared bundle carry state from these calls into the extras handed to UpgradeToPayPal, so
 * getAndShowUserInfo must run before any upgrade attempt.
 */
package pag.SonoBeta.Upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import pag.SonoBeta.GetCourse_Map.ClassHandleStringResult;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

/**
 * Single activity that owns every view, network call and dialog of the upgrade screen; all work,
 * including HTTP, runs on the UI thread inside the click and lifecycle callbacks.
 */
public class Upgrade3 extends Activity{

	/**
	 * Language code of the current locale (for example "en"), set in onCreate and sent unencoded
	 * as UserLanguage in the upgrade URL.
	 */
	private String strLanguage;
/** 頭片&尾片LAYOUT (start) */
	private ScrollView   SV;								
	/**
	 * Inner layout; views() gives it 5% side padding and no vertical padding.
	 */
	private RelativeLayout RL;	
	
	/**
	 * Row holding the Upgrade and Go-to-main buttons, spaced from the row above by unitdis.
	 */
	private LinearLayout LLbtn;
	/**
	 * Row holding the promo-code description and entry box.
	 */
	private LinearLayout LLPCode;
	/**
	 * Row holding the button that reveals the promo-code entry.
	 */
	private LinearLayout LLbtnPCode;
/** 頭片&尾片LAYOUT (end) */
	
	private Button btnUpgrade; 
	/**
	 * Closes this screen without any network call.
	 */
	private Button btnGoToMain;
	
	/**
	 * Reveals the promo-code entry by switching ShowPCodeType from 0 to 1.
	 */
	private Button btnPCode;	
	
/** 頭片&尾片物件 (start) */
	// 等级，会员，邮箱
	private TextView txtLv;
	/**
	 * Shows USER_INFO3.UserLvName after the user info loads.
	 */
	private TextView txtMember;
	/**
	 * Shows USER_INFO3.UserEmail; concatenation with "" there renders a null email as the text
	 * "null".
	 */
	private TextView txtEmail;
	
	/**
	 * Bound to nothing in views(); only labMember is looked up among the labels.
	 */
	private TextView labLv;
	/**
	 * Static label beside txtMember, styled like the value fields.
	 */
	private TextView labMember;

	/**
	 * Level-dependent explanation, filled by showUserInfo from the switch on UserLevel.
	 */
	private TextView txtDetail2;
	/**
	 * Text shown next to btnPCode while ShowPCodeType is 0; hidden in every other state.
	 */
	private TextView txtDetail3;
	
	/**
	 * Given LinkMovementMethod so any links in its layout text respond to taps.
	 */
	private TextView txtSendEmail;

	/**
	 * Description above the promo-code box; visible only while ShowPCodeType is 1.
	 */
	private TextView txtPCodeDetail;
	/**
	 * Its text is read by Upgrade and URL-encoded as UserPromoCode; an empty box is still sent as
	 * an empty parameter.
	 */
	private EditText edtPCode;	
/** 頭片&尾片物件 (end) */
	// Bundle using for UpgradeToPayPal.java
	private Bundle bundle;	
	// x.1 Currency code from server
	private String strCurrencyCode;
	// x.2 Upgradeing LV:AdvPlus
	private float fUpToAdvPlusMoney;
	// x.3 Upgradeing LV:Adv
	private float fUpToAdvMoney;
	// x.4 before upgrade LV
	private int iLv_beforeUp;
	// x.5 最高等級
	private int iBestLv = 3;
	
	// ShowPCodeType
	private int ShowPCodeType = 0;
	//-----------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) { 
 	   // Must run first; the Activity contract requires super.onCreate before the content view is
 	   // set.
 	   super.onCreate(savedInstanceState); 
 	   StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);// this screen calls the web service on the UI thread
 	   //--------------------------------
 	   //      VIEW 設定    
 	   //--------------------------------
 	   setContentView(R.layout.upgrade);
 	   //-------------------------------
 	   //   動態 Bundle 宣告  
 	   //-------------------------------
 	   bundle = new Bundle();
 	   //-------------------------------------
 	   // GET LANGUAGE TO LOGIN
 	   //-------------------------------------
 	   Resources res = this.getResources();      // 获得res资源对象
 	   // Only the language part of the locale is kept; the country sent to the server comes from
 	   // USER_INFO3.UserCountry instead.
 	   Configuration conf = res.getConfiguration();  // 获得设置对象
 	   strLanguage = conf.locale.getLanguage();    // 获得当前的语言环境
 	   // views() has to run before listener() and getAndShowUserInfo(), because both use the
 	   // fields it binds and would hit null references otherwise.
 	   views();
 	   //--------------------------
 	   //   收钥Listener
 	   //--------------------------
 	   listener();
 	   //-------------------------------------
 	   //   GET&SHOW USER INFO
 	   //-------------------------------------
 	   getAndShowUserInfo();
 	   //-------------------------------------
 	   //   ViewShowForChangePCodeType
 	   //-------------------------------------
 	   ViewShowForChangePCodeType();
	    //-----------------
        // 判断是否有网络
        //-----------------
        if( !IsInternet() ) openOptionsDialog((String)getText(R.string.HaveNotInternet));
	}// onCreate

//----------------------------------
//  	  別的 DISPLAY 複原
//----------------------------------
	@Override
	protected void onRestart(){
		// Any return to this activity from a stopped state, such as coming back from
		// UpgradeToPayPal or from the wireless settings screen, closes it instead of showing
		// values loaded before the user left.
		super.onRestart();	    
		finish();
	}// onRestart
	
//------------------------------------------------------------------
//     各種OBJECT(VIEW)綁物件
//------------------------------------------------------------------
	private void views(){ 
		
		// All findViewById lookups come before the styling below, which dereferences each field.
		SV = (ScrollView)findViewById( R.id.SV_upgrade01 );   
		RL = (RelativeLayout)findViewById(R.id.RL_Upgrade01 );    
		     
		LLbtn    = (LinearLayout)findViewById( R.id.LLUpgrade01 );
		LLPCode 	= (LinearLayout)findViewById( R.id.LLUpgrade02 );
		
		txtLv = (TextView)findViewById( R.id.txtUpgradeLv );
		txtMember = (TextView)findViewById( R.id.txtUpgradeMember );  
		labMember = (TextView)findViewById( R.id.labUpgradeMember );
		
		txtEmail  = (TextView)findViewById( R.id.txtUpgradeEmail );	

		txtPCodeDetail = (TextView)findViewById( R.id.txtUpgraadePCodeDetal );
		
		edtPCode  = (EditText)findViewById( R.id.edtUpgradePCode );
			      
		btnUpgrade = (Button)findViewById( R.id.btnUpgradeUpgrade );
		btnGoToMain= (Button)findViewById( R.id.btnUpgradeGoToMain );
		
		txtDetail2 = (TextView)findViewById( R.id.txtUpgradeDetal2);
		
		LLbtnPCode		= (LinearLayout)findViewById( R.id.LLUpgrade03 );
		btnPCode = (Button)findViewById( R.id.btnUpgradePCode );
		txtDetail3 = (TextView)findViewById( R.id.txtUpgradeDetal3);
		
		txtSendEmail = (TextView)findViewById( R.id.txtUpgradeDetal4);
		//----------------------------
		//         POSITION
		//----------------------------
        SV.setPadding( (int)(GolfMenu.ACT_WIDTH*0.03), (int)(GolfMenu.ACT_HEIGHT*0.15),
        			   (int)(GolfMenu.ACT_WIDTH*0.03), (int)(GolfMenu.ACT_HEIGHT*0.10));  //left,top,right,buttom 
        // Horizontal inset of 5% of GolfMenu.ACT_WIDTH; for a 480 px width that is (int)24.0 = 24
        // px on each side.
        RL.setPadding( (int)(GolfMenu.ACT_WIDTH*0.05), (int)(GolfMenu.ACT_HEIGHT*0.00),
        			   (int)(GolfMenu.ACT_WIDTH*0.05), (int)(GolfMenu.ACT_HEIGHT*0.00));  //left,top,right,buttom 
        
        // Vertical spacing unit of 1% of GolfMenu.ACT_HEIGHT, truncated to int; an 800 px height
        // gives 8 px, used as the top padding of each row below.
        int unitdis = (int)(GolfMenu.ACT_HEIGHT*0.01);
        
		// setTextSize(float) takes scaled pixels, so 20 follows the user's font-size setting; fake
		// bold is applied through the paint, not through a typeface.
		txtLv.setTextSize( 20 ); txtLv.setTextColor(Color.BLACK);
		txtLv.setPadding(1, 1, 1, 1); txtLv.getPaint().setFakeBoldText(true);
		labMember.setTextSize( 20 ); labMember.setTextColor(Color.BLACK);
		// Only the top padding uses unitdis, which spaces the rows apart while left, right and
		// bottom stay at 1 px.
		labMember.setPadding(1, unitdis, 1, 1); labMember.getPaint().setFakeBoldText(true);
		txtMember.setTextSize( 20 ); txtMember.setTextColor(Color.BLACK);
		txtMember.setPadding(1, unitdis, 1, 1); txtMember.getPaint().setFakeBoldText(true);
		
		txtEmail.setTextSize( 20 ); txtEmail.setTextColor(Color.BLACK);
		txtEmail.setPadding(1, unitdis, 1, 1); txtEmail.getPaint().setFakeBoldText(true);
		
		
		LLPCode.setPadding(1, unitdis, 1, 1);
		txtPCodeDetail.setPadding(1, 1, 1, 1);
		// The description text is set in code here, so any text given in the layout for this view
		// is replaced.
		txtPCodeDetail.setText( (String)getText(R.string.Upgrade_PCodeDetal) );
		edtPCode.setTextSize( 20 );
		// The 20 px left inset keeps typed text clear of the box edge; the other sides stay at 1
		// px.
		edtPCode.setPadding(20, 1, 1, 1); edtPCode.setTextColor(Color.BLACK);
				
		LLbtn.setPadding(1, unitdis, 1, 1);
		
		btnUpgrade.setPadding(1, 1, 1, 1); btnGoToMain.setPadding(1, 1, 1, 1);
		
		txtDetail2.setTextColor(Color.BLACK); txtDetail2.setPadding(1, unitdis, 1, 1);
		txtDetail2.setTextSize(14);
		
		LLbtnPCode.setPadding(1, unitdis, 1, 1);
		btnPCode.setPadding(1, 1, 1, 1);
		
		txtDetail3.setTextColor(Color.BLACK); txtDetail3.setPadding(1, unitdis, 1, 1);
		txtDetail3.setTextSize(14);
		
		// Without LinkMovementMethod, links in this TextView would display but not react to taps.
		txtSendEmail.setMovementMethod(LinkMovementMethod.getInstance());
		txtSendEmail.setTextColor(Color.BLACK); txtSendEmail.setPadding(1, unitdis, 1, 1);
		txtSendEmail.setTextSize(14);
		
	}// views 
	
//------------------------------------------------------------------
//  ViewShowForChangePCodeType
//------------------------------------------------------------------
	public void ViewShowForChangePCodeType(){
		
		// State 0 is the starting state: prompt text and reveal button shown, entry box hidden.
		// State 1 comes from EnterPCodeClick and shows the entry instead. Any other value, which
		// showUserInfo sets to 2 for top-level users, hides all four views.
		if( ShowPCodeType==0 ){
			txtPCodeDetail.setVisibility(View.GONE);
			edtPCode.setVisibility(View.GONE);	
			
			txtDetail3.setVisibility(View.VISIBLE);
			btnPCode.setVisibility(View.VISIBLE);
		}else if( ShowPCodeType==1 ){
			txtPCodeDetail.setVisibility(View.VISIBLE);
			edtPCode.setVisibility(View.VISIBLE);	
			
			txtDetail3.setVisibility(View.GONE);
			btnPCode.setVisibility(View.GONE);
		}else{
			txtPCodeDetail.setVisibility(View.GONE);
			edtPCode.setVisibility(View.GONE);	
			
			txtDetail3.setVisibility(View.GONE);
			btnPCode.setVisibility(View.GONE);
		}
		
	}// ViewShowForChangePCodeType
	
//-----------------------------------------
//  鍵盤的LISTENER設定
//-----------------------------------------
	private void listener(){
		
		// Called once from onCreate after views(); the three listener fields are initialized with
		// the object, so they already exist when this runs.
		btnUpgrade.setOnClickListener( UpgradeClick );
		btnGoToMain.setOnClickListener( GoToMainClick );
		btnPCode.setOnClickListener( EnterPCodeClick );
		
	}// listener
	
//-----------------------------------------
//  		鍵盤的CLICK設定
//-----------------------------------------
	private View.OnClickListener UpgradeClick = new View.OnClickListener(){
		// Compares the level held in GolfMenu.USER_INFO3 against iBestLv (3); a user already at 3
		// gets a message-only dialog, everyone else triggers the blocking upgrade request.
		public void onClick( View arg0 ){
			//---------------------
			//  已達到最高等級
			//---------------------
			if( GolfMenu.USER_INFO3.UserLevel == iBestLv ){
				openOptionsDialog2((String)getText(R.string.Upgrade_Detal_BestLvAlready));
			}else{
				//------------------------------
				//	    動作--->upgrading
				//------------------------------
				Upgrade();
			}
		}// onClick
	}; // UpgradeClick
	
	private View.OnClickListener GoToMainClick = new View.OnClickListener(){
		public void onClick( View v ){
			// Closes this activity; the caller's screen underneath becomes visible again.
			finish();
		}//onClick
	}; // GoToMainClick
	
	// 進入升級代碼
	private View.OnClickListener EnterPCodeClick = new View.OnClickListener(){
		public void onClick( View v ){
			// Nothing in this class sets the value back to 0, so once revealed the entry box stays
			// for the life of the activity.
			ShowPCodeType = 1;
			
			ViewShowForChangePCodeType();
		}//onClick
	}; // EnterPCodeClick
	
//------------------------------------------------------------------
//     URL 參數編碼
//------------------------------------------------------------------
	static String encodeParam( String value ){
		// String.valueOf turns a null argument into the text "null", so a missing email is sent as
		// that word instead of throwing.
		String str = String.valueOf(value);
		try{
			return URLEncoder.encode(str, "UTF-8");
		}catch(UnsupportedEncodingException e){
			return str;
		}
	}// encodeParam
	
//------------------------------------------------------------------
//     GET DATA AND SHOW USER INFORMATION
//------------------------------------------------------------------
	private void getAndShowUserInfo(){
		//--------------------------
		// 		取得國際碼
		//--------------------------
		//telMgr-->MOBILE TEL MANAGEMENT
		TelephonyManager telMgr = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		// Sent unencoded as UserIMEI in the user-info URL, unlike the email, which passes through
		// encodeParam.
		String IMEI = telMgr.getDeviceId();    //搞到 IMEI ID
		//----------------------------------------
	    // 確定要去由ACCESS DATA的網址
	    //----------------------------------------
		String UrlforUserInfo = GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_ResponseUserInfo20100930.aspx"
				 +"?UserEmail="+encodeParam(GolfMenu.USER_INFO3.UserEmail)
				 +"&UserIMEI="+IMEI
				 +"&UserMobileType="+"1";
				 
		//-------------------------------------------------
		// 		設定 Server端 --> 准備接受解析
		//-------------------------------------------------
		HttpPost httpRequest = new HttpPost(UrlforUserInfo);
		// Network, parse and index errors all land in the catch below and show openOptionsDialog,
		// whose buttons close this screen.
		try{    
			//-------------------------------------------------
		    // set httpRequest POST (任何client端送出 to server端)
		    //-------------------------------------------------
		    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest); 
		    //--------------------------------------------------------
		    //  判斷網路狀態 : 200-->OK
		    //--------------------------------------------------------
		    //    設定如何判斷網址是否找到網址,且能INTERNET
		    //--------------------------------------------------------
		    if(httpResponse.getStatusLine().getStatusCode() == 200 ){
		    	//------------------------------
		    	//	      拿網頁資料的值
		    	//------------------------------
		    	String strResult = EntityUtils.toString(httpResponse.getEntity());  
		     	//--------------------------
		     	//  Check Result = 異常則回
		     	//--------------------------
		     	if( strResult.equals("") ){  //異常
		     		// An empty 200 reply counts as failure; openOptionsDialog leaves the user only
		     		// the choice of closing or opening wireless settings.
		     		openOptionsDialog(getText(R.string.run_failed).toString());    
		     		Log.d("DEBOG", "Error: strResult=\"\"");
		     	}else if( strResult.equals("50") ){
		     		// A raw body of exactly "50" is an error reply and skips parsing; any other
		     		// text is treated as table data.
		     		openOptionsDialog(getText(R.string.Login_Error50).toString());
		     	}else{
			     	//---------------------------------
			     	//  分析完之後會存於兩個陣列
			     	//	  (1)Table名稱
			     	//	  (2)裡面欄位 column與Value 
			     	//---------------------------------
			     	ClassHandleStringResult cHSR = new ClassHandleStringResult(strResult);
			     	//-----------------------------------
			     	//  取出真正的值
			     	//-----------------------------------
			     	List<List<List<String[]>>> lllTbContain = cHSR.TableContain;
			     	
			     	//---------------------------------------
			     	//		     存於MEMORY
			     	//--------------------------------------- 
			     	 //----------------------------------------------------
			     	 //  讀取 TbUserInfo并存于USER INFO CLASS
			     	 //----------------------------------------------------
			     	 long   loUserId =Long.parseLong(lllTbContain.get(0).get(0).get(0)[1]);	 
			    	 // Table 0 row 0 holds the user record: columns 0 to 4 carry the user id,
			    	 // email, iUserDl, level and iCt, and index [1] of each pair is the value. A
			    	 // missing column throws and is caught as run_failed.
			    	 String strEmail =lllTbContain.get(0).get(0).get(1)[1];			 
			    	 int iUserDl 	 =Integer.parseInt(lllTbContain.get(0).get(0).get(2)[1]);			        	 
			    	 int iLv 		 =Integer.parseInt(lllTbContain.get(0).get(0).get(3)[1]);	    
			    	 int iCt 		 =Integer.parseInt(lllTbContain.get(0).get(0).get(4)[1]);
			    	 // Table 3 row 0 column 0 carries the level's display name, stored with the
			    	 // other values.
			    	 String strLevelName = lllTbContain.get(3).get(0).get(0)[1];//LV NAME
			    	 //------------------------
			    	 //  File to Memory
			    	 //------------------------
			    	 File fileUserInfo = new File(GolfMenu.FILE_PATH + "/UserInfo.set1");
			    	 // showUserInfo below reads GolfMenu.USER_INFO3 rather than these locals, so
			    	 // this write has to come first.
			    	 GolfMenu.USER_INFO3.WriteUserInfo( fileUserInfo, strEmail, loUserId, iUserDl, iLv, iCt,strLevelName );
			    	 // SHOW USER INFO
			    	 iLv_beforeUp = iLv;
			    	 // Runs only on a parsed reply; on any failure path the views keep their
			    	 // layout text.
			    	 showUserInfo();	 			   
		     	}
		     	
		    }else{ // not 200
		    	//----------------------------
		    	//   INTERNET CONNECT ERROR
		    	//----------------------------
		    	openOptionsDialog(getText(R.string.run_failed).toString());  
		    }

	    }catch(Exception e){
	    	openOptionsDialog(getText(R.string.run_failed).toString());  
	    	Log.d("DEBOG", "Error:" + e.toString());
	    }// try-catch
	    
	}// getAndShowUserInfo
	
//------------------------------------------------------------------
//      SHOW USER INFOMATION
//    MUST BE BY LANGUAGE TO SET
//------------------------------------------------------------------
	private void showUserInfo(){
		// Level 2 has no case and takes the default branch. Levels 3, 4 and 5 share the Lv1 title
		// and differ only in the detail text.
		switch( GolfMenu.USER_INFO3.UserLevel ){
			case 0:
				txtLv.setText(R.string.LoginUserInfo_Lv0);
				txtDetail2.setText(R.string.LoginUserInfo_Detal0);
				break;
			case 1:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail2.setText(R.string.LoginUserInfo_Detal1);
				break;
			case 3:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail2.setText(R.string.LoginUserInfo_Detal3);
				break;	
			case 4:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail2.setText(R.string.LoginUserInfo_Detal_WalMart);
				break;	
			case 5:
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				txtDetail2.setText(R.string.LoginUserInfo_Detal_BestBuy);
				break;
			default:
				
				txtLv.setText(R.string.LoginUserInfo_Lv1);
				
				// Levels with no case show an empty detail line instead of stale layout text.
				txtDetail2.setText("");
				break;																				
		}
		
		// Value comes from GolfMenu.USER_INFO3 as left by the preceding WriteUserInfo call.
		txtMember.setText( GolfMenu.USER_INFO3.UserLvName );
		
		txtEmail.setText( GolfMenu.USER_INFO3.UserEmail+"" );		
		//-----------------------------------------
		//  如果會員等級為3(Adv,已達到最高等級)
		//  不需有升級代碼欄位
		//-----------------------------------------
		if( GolfMenu.USER_INFO3.UserLevel == iBestLv ){
			// At the top level nothing can be upgraded, so the promo views and both action buttons
			// are hidden.
			txtPCodeDetail.setVisibility(View.GONE);  
			edtPCode.setVisibility(View.GONE);	
			btnUpgrade.setVisibility(View.GONE);
			btnGoToMain.setVisibility(View.GONE);
			
			btnPCode.setVisibility(View.GONE);
		    
			// Setting 2 here matters because onCreate calls ViewShowForChangePCodeType right after
			// this; that method's else branch keeps the promo widgets hidden, where state 0 would
			// show btnPCode again.
			ShowPCodeType = 2;
		}
		
	}// showUserInfo
	
//---------------------------------------------------------------------
// 		動作:確定要升級
//---------------------------------------------------------------------
	private void Upgrade(){
		//------------------------------
		//  取得P-Code(server再驗正否)
		//------------------------------
		String strPCode = edtPCode.getText().toString();
		//--------------------------
		// 		取得國際碼
		//--------------------------
		//telMgr-->MOBILE TEL MANAGEMENT
		TelephonyManager telMgr = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		// Unlike getAndShowUserInfo, the IMEI goes in the form body below rather than in the URL.
		String IMEI = telMgr.getDeviceId();    //搞到 IMEI ID
		//----------------------------------------
	    // 確定要去由ACCESS DATA的網址
	    //----------------------------------------
	    
		String UrlforUpgrade = GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_Register_ForSonoAndroid20100930.aspx"
			 +"?UserEmail="    +encodeParam(GolfMenu.USER_INFO3.UserEmail)
			 +"&UserCountry="  +GolfMenu.USER_INFO3.UserCountry
			 +"&UserLanguage=" +strLanguage
			 +"&UserMobileType="+"1"
			 +"&UserPromoCode="+encodeParam(strPCode);		 
	
		//-------------------------------------------------
		// 		設定 Server端 --> 准備接受解析
		//-------------------------------------------------
		HttpPost httpRequest = new HttpPost(UrlforUpgrade);
		// The password and the IMEI go in the request body, not in the URL
		List<NameValuePair> listForm = new ArrayList<NameValuePair>();
		// The form body carries UserPassword and UserIMEI; UrlEncodedFormEntity with UTF-8 escapes
		// both values, so neither needs encodeParam.
		listForm.add(new BasicNameValuePair("UserPassword", "USER_PASSWORD_PLACEHOLDER"));
		listForm.add(new BasicNameValuePair("UserIMEI", IMEI));
		try{    
			//-------------------------------------------------
		    // set httpRequest POST (任何client端送出 to server端)
		    //-------------------------------------------------
		    httpRequest.setEntity(new UrlEncodedFormEntity(listForm, "UTF-8"));
		    // Blocking call on the UI thread; the screen stays frozen until the server answers or
		    // the client throws.
		    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest); 
		    //--------------------------------------------------------
		    //  判斷網路狀態 : 200-->OK
		    //--------------------------------------------------------
		    //    設定如何判斷網址是否找到網址,且能INTERNET
		    //--------------------------------------------------------
		    if(httpResponse.getStatusLine().getStatusCode() == 200 ){
		    	//------------------------------
		    	//	      拿網頁資料的值
		    	//------------------------------
		    	String strResult_forUpgrade = EntityUtils.toString(httpResponse.getEntity());  
		     	//--------------------------
		     	//  Check Result = 異常則回
		     	//--------------------------
		     	if( strResult_forUpgrade.equals("") ){  //異常
		     		// Failures here use openOptionsDialog2, which only dismisses, so the user
		     		// stays on the screen and can retry, unlike the user-info failures that close
		     		// it.
		     		openOptionsDialog2(getText(R.string.run_failed).toString());    
		     		Log.d("DEBOG", "Error: strResult=\"\"");
		     	}else if( strResult_forUpgrade.equals("50") ){
		     		// A raw "50" body is handled before parsing, the same way as in
		     		// getAndShowUserInfo.
		     		openOptionsDialog2((String)getText(R.string.Login_Error50));
		     	}else{
			     	//---------------------------------
			     	//  分析完之後會存於兩個陣列
			     	//	  (1)Table名稱
			     	//	  (2)裡面欄位 column與Value 
			     	//---------------------------------
			     	ClassHandleStringResult cHSR = new ClassHandleStringResult(strResult_forUpgrade);
			     	//-----------------------------------
			     	//  取出真正的值
			     	//-----------------------------------
			     	List<List<List<String[]>>> lllTbContain = cHSR.TableContain;
			     	
			     	// MSG CODE
			     	String strMsgCode = lllTbContain.get(1).get(0).get(0)[1];
			     	//------------------------------------
			     	//    錯誤的 Msg code 訊息處理
			     	//------------------------------------
			     	HandleMsgCode( strMsgCode, lllTbContain );
			     	
		     	}
		    }else{ // not 200
		    	//----------------------------
		    	//   INTERNET CONNECT ERROR
		    	//----------------------------
		    	openOptionsDialog2(getText(R.string.run_failed).toString());  
		    }// if==200
	    }catch(Exception e){
	    	// Also catches parse and number errors thrown from HandleMsgCode, because that call
	    	// runs inside this try.
	    	openOptionsDialog2(getText(R.string.run_failed).toString());  
	    	Log.d("DEBOG", "Error:" + e.toString());
	    }// try-catch
		
	}// Upgrade
	
	/**
	 * Branches on the message code from table 1 row 0 column 0. An empty code means the request
	 * succeeded and fresh user data follows; codes 50 to 61 show an error message; 70 to 73 and
	 * the codes starting with 74_ store prices and offer to continue to payment. Any unlisted code
	 * does nothing.
	 */
	private void HandleMsgCode( String strMsgCode, List<List<List<String[]>>> lllTbContain ){
		//--------------------------------------------------
		//     非錯誤訊息,是升級變更訊息
		//--------------------------------------------------
		if(  strMsgCode.equals("") ){
			
	    	 // Same table 0 layout as in getAndShowUserInfo: id, email, iUserDl, level and iCt in
	    	 // columns 0 to 4.
	    	 long   loUserId =Long.parseLong(lllTbContain.get(0).get(0).get(0)[1]);	 
	    	 String strEmail =lllTbContain.get(0).get(0).get(1)[1];			 
	    	 int iUserDl 	 =Integer.parseInt(lllTbContain.get(0).get(0).get(2)[1]);			        	 
	    	 int iLv 		 =Integer.parseInt(lllTbContain.get(0).get(0).get(3)[1]);	    
	    	 int iCt 		 =Integer.parseInt(lllTbContain.get(0).get(0).get(4)[1]);	
	    	 //--------------------------------------
	    	 //   Currency TextSymbol 
	    	 //--------------------------------------
	    	 strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
	    	 //---------------------
	    	 //  LevelName
	    	 //---------------------
	    	 String strLevelName = lllTbContain.get(3).get(0).get(0)[1];
	    	 //---------------------
	    	 //  to Adv plus Money
	    	 //---------------------
	    	 String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	 // Table 3 columns 1 and 2 hold the two upgrade prices as text; "9.99" parses to
	    	 // 9.99f, and non-numeric text throws NumberFormatException, which Upgrade's catch
	    	 // reports as run_failed.
	    	 String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	 // Stored in fields because the bundle is filled later, either directly below or from
	    	 // a dialog button.
	    	 fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	 fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);

	    	 //------------------------
	    	 //  File to Memory
	    	 //------------------------
	    	 File fileUserInfo = new File(GolfMenu.FILE_PATH + "/UserInfo.set1");
	    	 //---------------------------------
	    	 //  UserLevel 改變之前的DL數
	    	 //---------------------------------
	    	 int iUserDl_before = GolfMenu.USER_INFO3.UserDownload;
	    	 //----------------------
	    	 //存到檔案的User Info中
	    	 //----------------------
	    	 GolfMenu.USER_INFO3.WriteUserInfo( fileUserInfo, strEmail, loUserId, iUserDl, iLv, iCt, strLevelName );
	    	 //---------------------------------------
	    	 //  BEST
	    	 //---------------------------------------
	    	 if( iLv==3 ){
	    		 // Level 3 matches iBestLv, so nothing is left to buy; this dialog's button closes
	    		 // the screen.
	    		 openOptionsDialog_Finish(getText(R.string.LoginUserInfo_Detal3).toString());
	    	 }else{
	    		 // The level differs from the one recorded at load or at the last change, so the
	    		 // code took effect. The baseline is moved to the new level so a second submission
	    		 // does not report the same change again.
	    		 if( iLv!=iLv_beforeUp ){
	    			 iLv_beforeUp = iLv;
	    			 // The user can go back to the caller or continue to UpgradeToPayPal with the
	    			 // new baseline level.
	    			 openOptionsDialog_forGoToNext4(getText(R.string.Upgrade_Detal_IsUpgrade).toString());
	    		 }else{
		    		 // Same level but a changed download count also counts as applied. For
		    		 // example, iUserDl_before 5 against UserDownload 10 after WriteUserInfo takes
		    		 // this branch; equal counts fall through to payment.
		    		 if( iUserDl_before != GolfMenu.USER_INFO3.UserDownload ){
		    			 iLv_beforeUp = iLv;
		    			 openOptionsDialog_forGoToNext4(getText(R.string.Upgrade_Detal_IsUpgrade).toString());
		    		 }else{ 
			    		 //--------------------------------------------------
			    		 //  至下一頁
			    		 //--------------------------------------------------
			    		 bundle.putInt("LV_BEFORE_UPGRADE", iLv_beforeUp );
				    	 // The bundle is shared and reused, so each put replaces the value from an
				    	 // earlier attempt under the same key.
				    	 bundle.putString("CURRENCYCODE", strCurrencyCode );
				    	 bundle.putFloat("UP_TO_ADV_MONEY",fUpToAdvMoney);
				    	 bundle.putFloat("UP_TO_ADV_PLUS_MONEY",fUpToAdvPlusMoney);
				    	 
				    	 Intent intent = new Intent();
				    	 // putExtras copies the bundle's entries into the intent at this point;
				    	 // later changes to the bundle do not reach this intent.
				    	 intent.putExtras(bundle);
				    		
				    	 // Neither level nor download count changed, so the code gave nothing and
				    	 // the user goes straight to payment without a dialog.
				    	 intent.setClass(this, UpgradeToPayPal.class);
				    	 // This activity stays underneath; coming back to it goes through
				    	 // onRestart, which finishes it.
				    	 startActivity(intent);	
		    		 }
	    		 }
	    	 }
		}else if( strMsgCode.equals("50") ){
			// Error codes 50, 51, 52, 54, 60 and 61 each map to their own string and only dismiss,
			// so the user can correct the code and retry.
			openOptionsDialog2((String)getText(R.string.Login_Error50));
			
		}else if( strMsgCode.equals("51") ){		
			openOptionsDialog2((String)getText(R.string.Login_Error51));
			
		}else if( strMsgCode.equals("52") ){			
			openOptionsDialog2((String)getText(R.string.Login_Error52));
			
		}else if( strMsgCode.equals("54") ){			
			openOptionsDialog2((String)getText(R.string.Login_Error54));
		
		}else if( strMsgCode.equals("60") ){			
			openOptionsDialog2((String)getText(R.string.Login_Error60));
			
		}else if( strMsgCode.equals("61") ){			
			openOptionsDialog2((String)getText(R.string.Login_Error61));			
			
		}else if( strMsgCode.equals("70") ){
			//--------------------------------------
			//   Currency TextSymbol and
			//   友善提示升級金額與PAYMENT
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// Codes 70 to 73 read the same price columns as the success branch, so the payment
			// screen gets current prices if the user picks upgrade in the dialog.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	// A price that fails to parse throws before the dialog, so no dialog appears and
	    	// Upgrade shows run_failed instead.
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
	    	//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext((String)getText(R.string.Login_Error70));
			
		}else if( strMsgCode.equals("71") ){
			//--------------------------------------
			//   Currency TextSymbol and
			//   友善提示升級金額與PAYMENT
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// Same as code 70: only the message string differs between 70, 71, 72 and 73.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
	    	//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext((String)getText(R.string.Login_Error71));
			
		}else if( strMsgCode.equals("72") ){
			//--------------------------------------
			//   Currency TextSymbol and
			//   友善提示升級金額與PAYMENT
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// Prices and currency for code 72, read exactly as for code 70.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
	    	//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext((String)getText(R.string.Login_Error72));			
			
		}else if( strMsgCode.equals("73") ){
			//--------------------------------------
			//   Currency TextSymbol and
			//   友善提示升級金額與PAYMENT
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// Prices and currency for code 73, read exactly as for code 70.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
			//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext((String)getText(R.string.Login_Error73));				
			
		}else if( strMsgCode.equals("74_WAL-MART" ) ){
			//--------------------------------------
			//      User Info 在檢查P-Code時
			//     所更新之Level為Wal Mart會員
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// The codes starting with 74_ use openOptionsDialog_forGoToNext2, which shows the
			// message without the appended check-or-upgrade text.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
	    	//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext2((String)getText(R.string.Login_Error74_Wal_Mart));				
			
		}else if( strMsgCode.equals("74_BEST BUY" ) ){
			//--------------------------------------
			//      User Info 在檢查P-Code時
			//     所更新之Level為BestBuy會員
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// Same table reads as the first 74_ code; only the message string differs.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
	    	//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext2((String)getText(R.string.Login_Error74_Best_Buy));			
			
		}else if( strMsgCode.equals("74_TEST BEST BUY" ) ){
			//--------------------------------------
			//      User Info 在檢查P-Code時
			//     所更新之Level為BestBuy會員
			//--------------------------------------
			strCurrencyCode = lllTbContain.get(2).get(0).get(0)[1];
			// This third 74_ variant reads the same tables and shows the same message string as
			// the second.
			String strUpToAdvMoney = lllTbContain.get(3).get(0).get(1)[1].toString();
	    	String strUpToAdvPlusMoney = lllTbContain.get(3).get(0).get(2)[1].toString();
	    	fUpToAdvMoney = Float.parseFloat(strUpToAdvMoney);
	    	fUpToAdvPlusMoney = Float.parseFloat(strUpToAdvPlusMoney);
	    	//--------------------------------------
	    	//  SHOW DIALOG
	    	//--------------------------------------
			openOptionsDialog_forGoToNext2((String)getText(R.string.Login_Error74_Best_Buy));				
		}
		
	}
	
//--------------------------------------------
//    顯示訊息,可結束或開啟網路設定
//--------------------------------------------
	private void openOptionsDialog(String strMsg) {		
		// Used for failures while loading user info; both buttons close this activity, so the
		// screen never stays up without data.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage( strMsg );
		
   	    //-------------------
    	//    接下攪鈕
    	//-------------------
		ad.setPositiveButton( getText(R.string.yes), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					// Closes the screen.
					finish();
				}
			}
		);
				
		// Neutral button: opens the system wireless settings and then closes this screen, so
		// returning from settings goes back to the previous screen.
		ad.setNeutralButton( getText(R.string.settings), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					// ACTION_WIRELESS_SETTINGS is the standard settings action for wireless and
					// network controls.
					Intent callWirelessSettingIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
		    	    startActivity(callWirelessSettingIntent);
		    	    
		    	    finish();
				}
			}
		);
	
		ad.show();
	}// openOptionsDialog
	
	/**
	 * Used only when the upgrade reached level 3; its only button closes the screen.
	 */
	private void openOptionsDialog_Finish(String strMsg) {		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage( strMsg );
	
   	    //-------------------
    	//    接下攪鈕
    	//-------------------
		ad.setPositiveButton( getText(R.string.yes), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					finish();
				}
			}
		);
				
		ad.show();
	}// openOptionsDialog_Finish
	
//--------------------------------------------
//    只顯示訊息
//--------------------------------------------
	private void openOptionsDialog2(String strMsg) {		
		// Message-only dialog; the empty listener still dismisses it, since AlertDialog buttons
		// close the dialog on click.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage( strMsg );
		
   	    //-------------------
    	//    接下攪鈕
    	//-------------------
		ad.setPositiveButton( (String)getText(R.string.yes), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
				}
			}
		);
				
		ad.show();
	}// openOptionsDialog2

//--------------------------------------------
//    開啟詢問,CHECK SETTINGS OR UPGRADE
//--------------------------------------------
	private void openOptionsDialog_forGoToNext( String strMsg ) {		
		// The message gets the check-or-upgrade prompt appended, so one dialog explains the code
		// result and the two choices.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage( strMsg+ (String)getText(R.string.Upgrade_Detal_CheckOrUp) );
		
   	    //-------------------
    	//    接下攪鈕
    	//-------------------
		ad.setPositiveButton( (String)getText(R.string.Upgrade_Check), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
				}
			}
		);
				
		// The negative slot holds the forward action: it sends the currency, prices and baseline
		// level stored by HandleMsgCode to UpgradeToPayPal, while the positive button only
		// dismisses.
		ad.setNegativeButton( getText(R.string.LoginUserInfo_Upgrade), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下不接受攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					//--------------------------------------------------
				    //  至下一頁
				    //--------------------------------------------------
					bundle.putInt("LV_BEFORE_UPGRADE", iLv_beforeUp );
					bundle.putString("CURRENCYCODE", strCurrencyCode );
					bundle.putFloat("UP_TO_ADV_MONEY",fUpToAdvMoney);
					bundle.putFloat("UP_TO_ADV_PLUS_MONEY",fUpToAdvPlusMoney);
					    	 
					Intent intent = new Intent();
					intent.putExtras(bundle);
					    		
					// Upgrade3.this is needed because plain this inside the anonymous listener
					// refers to the listener, not to a Context.
					intent.setClass( Upgrade3.this, UpgradeToPayPal.class);
					startActivity(intent);	
				}
			}
		);
	
		ad.show();
	}// openOptionsDialog_forGoToNext

//--------------------------------------------
//     開啟詢問,終止到上一頁或者繼續
//--------------------------------------------
	private void openOptionsDialog_forGoToNext2( String strMsg ) {		
		// Same two buttons as openOptionsDialog_forGoToNext, but the message is shown as given,
		// with no appended prompt.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage( strMsg );
		
   	    //-------------------
    	//    接下攪鈕
    	//-------------------
		ad.setPositiveButton( (String)getText(R.string.Upgrade_Check), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
				
				}
			}
		);
				
		// Continues to payment with the values HandleMsgCode stored for the 74_ codes.
		ad.setNegativeButton( getText(R.string.LoginUserInfo_Upgrade), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下不接受攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					//--------------------------------------------------
				    //  至下一頁
				    //--------------------------------------------------
					bundle.putInt("LV_BEFORE_UPGRADE", iLv_beforeUp );
					bundle.putString("CURRENCYCODE", strCurrencyCode );
					bundle.putFloat("UP_TO_ADV_MONEY",fUpToAdvMoney);
					bundle.putFloat("UP_TO_ADV_PLUS_MONEY",fUpToAdvPlusMoney);
					    	 
					Intent intent = new Intent();
					intent.putExtras(bundle);
					    		
					intent.setClass( Upgrade3.this, UpgradeToPayPal.class);
					startActivity(intent);	
				}
			}
		);
	
		ad.show();
	}// openOptionsDialog_forGoToNext2
	
//----------------------------------------------------------------------------------------------------
//     開啟詢問,終止到上一頁
//----------------------------------------------------------------------------------------------------
	private void openOptionsDialog_forGoToNext4( String strMsg ) {		
		// Shown after a successful change of level or download count: one button returns to the
		// caller, the other continues to payment.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage( strMsg );
		
   	    //-------------------
    	//    接下攪鈕
    	//-------------------
		ad.setPositiveButton( (String)getText(R.string.Upgrade_BackToMain), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下接下攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					//-------------------
					//  返回至上頁
					//-------------------
					finish();
				}
			}
		);
				
		// Sends iLv_beforeUp, which HandleMsgCode has already moved to the new level, so the
		// payment screen sees the upgraded level as the starting point.
		ad.setNegativeButton( getText(R.string.LoginUserInfo_Upgrade), new DialogInterface.OnClickListener(){
				//--------------------
				// 按下不接受攪鈕
				//--------------------
				public void onClick( DialogInterface dialog, int which ){
					//--------------------------------------------------
				    //  至下一頁
				    //--------------------------------------------------
					bundle.putInt("LV_BEFORE_UPGRADE", iLv_beforeUp );
					bundle.putString("CURRENCYCODE", strCurrencyCode );
					bundle.putFloat("UP_TO_ADV_MONEY",fUpToAdvMoney);
					bundle.putFloat("UP_TO_ADV_PLUS_MONEY",fUpToAdvPlusMoney);
					    	 
					Intent intent = new Intent();
					intent.putExtras(bundle);
					    		
					intent.setClass( Upgrade3.this, UpgradeToPayPal.class);
					startActivity(intent);	
				}
			}
		);
	
		ad.show();
	}// openOptionsDialog_forGoToNext4
	
//-----------------------------------------------------
// 判斷是否有網路的Function
//-----------------------------------------------------
	private boolean IsInternet(){
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here. The method returns true only when the network is both connected and
        // available.
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return false;
        if( info.isAvailable() ) return true;
        return false;
 	}
	
}// Upgrade3
