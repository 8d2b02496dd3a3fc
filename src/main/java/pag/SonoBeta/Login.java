/*
 * Drives a sign-in and registration screen, where LoginType "0" means registering a new user and
 * "1" means logging in an existing one. onCreate reads that mode from the launching intent, binds
 * and sizes the views and, when a network is up, fetches the country list over HTTP to fill the
 * spinner. Submitting validates the fields and calls GetUserInfo, which posts the form to one of
 * two endpoints chosen by LoginType and branches on the reply. On success it writes two files
 * under the app's files directory and opens LoginUserInfo. LoginType is the state every toggle and
 * dialog rewrites before calling viewHandleLoginType to re-lay out the form, and all network calls
 * run on the UI thread.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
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

public class Login extends Activity {
	
	private LinearLayout LL;
		
	private ScrollView SV;

	private TextView txtDetal,txtNote,txtCt,txtPCodeDetal;
	
	private Bundle bundle;
	
	private Button btnSubmit,btnLoginOrNew;
	
	private EditText edtEmail,edtPw,edtDbCkPw,edtCt,edtPCode;
	
	private Spinner spiCt;
	
	/**
	 * strMobType is fixed at "1" and sent as UserMobileType; strCt holds the country code taken
	 * from listCT, not the display name shown to the user.
	 */
	private String strMobType="1",strEmail,strPw,strDbCkPw,strCt,strPCode,strIMEI,strLanguage,
				   LoginType,UrlforLogin,UrlforLoginNewUser,SDCARD_PATH,FILE_PATH;
	
	private int ACT_HEIGHT,ACT_WIDTH;
	
	/**
	 * listCT and listCountry are parallel lists because handleResult appends one of each per
	 * record: entry i of listCT is the code for the name at entry i of listCountry. The spinner
	 * shows listCountry, while submission reads listCT at the same position.
	 */
	private List<String> listCT,listCountry;
	
	private String UrlBasic=GolfMenu.URL_BASIC;
		
	/**
	 * Index into both parallel lists, kept between openings of the single-choice dialog so it
	 * reopens on the last pick; it starts at 0.
	 */
	private int   ChoiceItemNum=0;
	
	private File SDCARD_DIR,FILE_DIR,SDCARD_FILE,FILE;
	
    /**
     * Both lists are emptied before refetching because CtSearch only appends; without this every
     * click would duplicate the whole country list.
     */
    private View.OnClickListener CtClick = new View.OnClickListener() {
		public void onClick(View v) {
			listCT.removeAll(listCT);
			listCountry.removeAll(listCountry);
			CtSearch(); 
			SingleChoiceDialog();
		}                                                 
	};
	
	/**
	 * Flips between "0" and "1"; viewHandleLoginType then clears the password fields and shows or
	 * hides the country views for the new mode.
	 */
	private View.OnClickListener LoginOrNewClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(LoginType.equals("0")){
				LoginType="1";
				viewHandleLoginType();
			}else{
				LoginType="0";
				viewHandleLoginType();
			}			
		}                                                 
	};
	
	/**
	 * Checks run in a fixed order: email, password, confirmation, country (registration only),
	 * then length. The first failure shows a dialog and stops, and only input that passes every
	 * check reaches GetUserInfo.
	 */
	private View.OnClickListener SunmitClick = new View.OnClickListener() {
		public void onClick(View v) {
			strEmail = edtEmail.getText().toString();//取得UI edtEmail
			strPw = edtPw.getText().toString();//取得UI edtPw
			strDbCkPw = edtPw.getText().toString();//取得UI edtPw
			// In login mode strCt keeps its previous value, "" from onCreate, which is why the
			// empty-country check below also tests LoginType.
			if(LoginType.equals("0")){
				int index=spiCt.getSelectedItemPosition();
				// Mapping the no-selection case to "" makes the next checks show
				// Login_CountryNotFill instead of submitting without a country.
				strCt = index>=0 ? listCT.get(index) : "";//取得UI spiCt; -1 when no country is chosen
			}			
			strPCode = edtPCode.getText().toString();//取得UI edtPCode
			TelephonyManager telMgr = (TelephonyManager) getSystemService(
										  Context.TELEPHONY_SERVICE);
			// The device id is later sent in the POST body as UserIMEI.
			strIMEI = telMgr.getDeviceId();//取得IMEI
			if(strEmail.equals("")){//Check data is not empty
				openOptionsDialog2((String) getText(R.string.Login_EmailNotFill));
			}else if(strPw.equals("")){
				openOptionsDialog2((String) getText(R.string.Login_PwNotFill));
			}else if(strDbCkPw.equals("")){
				openOptionsDialog2((String) getText(R.string.Login_DbCkPwNotFill));
			}else if( strCt.equals("") && LoginType.equals("0") ){
				openOptionsDialog2((String) getText(R.string.Login_CountryNotFill));
			}else{//Check Email,Pw length limit 4~50 characters
				// Both bounds are inclusive: a 3-character email shows Login_EmailLengthLimit,
				// while 4 or 50 characters pass.
				if(strEmail.length()>=4 && strEmail.length()<=50 ){
					if(strPw.length()>=4 && strPw.length()<=50 ){
						GetUserInfo();
					}else{
						openOptionsDialog2((String) getText(R.string.Login_PwLengthLimit));
					}
				}else{
					openOptionsDialog2((String) getText(R.string.Login_EmailLengthLimit));
				}
			}	
		}                                                 
	};    



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform's default StrictMode policy rejects network access on the main thread, so
		// CtSearch and GetUserInfo depend on this relaxed policy.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);// this screen calls the web service on the UI thread
		setContentView(R.layout.login2);
		
		bundle=this.getIntent().getExtras();
		// The launching intent must carry extras with LOGIN_TYPE set to "0" or "1"; every later
		// branch compares against those two values.
		LoginType=bundle.getString("LOGIN_TYPE");
		
	   //SDCARD 相關////////////////////////////////////////////
	   SDCARD_DIR= Environment.getExternalStorageDirectory();//取得SD卡根目錄路徑
	   // Splitting into parent and name and joining them again yields the same external-storage
	   // root path, with "/sonocaddie" appended.
	   SDCARD_PATH=SDCARD_DIR.getParent()+File.separator+SDCARD_DIR.getName()+"/sonocaddie";
	   SDCARD_FILE=new File(SDCARD_PATH);
	   //手機內儲存區 相關////////////////////////////////////////////
	   FILE_DIR=this.getFilesDir();//取得手機內儲存區路徑
	   // Same parent-plus-name join, giving the app's files directory; HandleMsgCode writes
	   // Login.set1 and UserInfo.set1 there.
	   FILE_PATH=FILE_DIR.getParent()+File.separator+FILE_DIR.getName();
	   FILE=new File(FILE_PATH);		
	   
		listCountry=new ArrayList<String>();
		listCT=new ArrayList<String>();
		
       //Access Language
       Resources  res = getResources(); 
       Configuration conf = res.getConfiguration(); 
       // Two-letter language code such as "zh"; it is sent as UserLanguage and picks the default
       // country below.
       strLanguage= conf.locale.getLanguage();//取得客戶端語言
       // Starting empty means registration is refused until a country has been chosen.
       strCt="";
		
       // views must run first: it binds the widgets that viewHandleLoginType and listener use.
       views();
       viewHandleLoginType();
		listener();
		
		// Without a network the country list is never loaded, and both buttons of the dialog
		// finish this screen.
		if(!IsInternet()){
			openOptionsDialog3((String) getText(R.string.HaveNotInternet));
		}else{
			// CtSearch fills the lists synchronously, so the adapter below already wraps a
			// populated listCountry.
			CtSearch(); 
			
			//绑定到ArrayAdapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,listCountry);  
			//设置下拉列表风格
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//绑定到Spinner对象
			spiCt.setAdapter(adapter);
			// Preselects by locale: "zh" looks up 台灣, "ja" looks up 日本, and any other language
			// looks up United States. indexOf gives -1 when the server's list lacks that name.
			int index;
			if (strLanguage.equals("zh"))
			{
					index=listCountry.indexOf("台灣");
			}
			else if (strLanguage.equals("ja"))
			{
					index=listCountry.indexOf("日本");	
			}
			else
			{
				index=listCountry.indexOf("United States");
			}
			spiCt.setSelection(index);
		}


    }
	
	
	/**
	 * Yes finishes the activity; No only dismisses the dialog.
	 */
	private void exitDialog() {
		new AlertDialog.Builder(this).setMessage(getText(R.string.Begin_IsExit))
		// 设置对话框的按钮
		.setPositiveButton((String) getText(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton((String) getText(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	
	/**
	 * Back goes through the confirmation dialog instead of closing the screen at once.
	 */
	public void onBackPressed() {

		exitDialog();
		
	}
	

	
	/**
	 * Sends a POST with no body. On HTTP 200 the reply is parsed by handleResult, which appends to
	 * both lists; any other status or an exception shows a run_failed toast and leaves the lists
	 * unchanged.
	 */
	private void CtSearch(){
		
		// Create the URI String
	    String uriAPI = UrlBasic+"SonocaddieAndroidWebSite/ui_GetCountryList.aspx";
	    
	    // Create a new HTTP request based on the URI
	    HttpPost httpRequest = new HttpPost(uriAPI);
	    
	    try {
	        // Get the HTTP response
	        HttpResponse httpResponse = new DefaultHttpClient()
	                .execute(httpRequest);
	        // Log the HTTP response
	        Log.d("HttpResponse", "true");
	        // Check the status of the HTTP response
	        if (httpResponse.getStatusLine().getStatusCode() == 200) {
	            // Retrieve the result returned by the web service
	            String strResult = EntityUtils.toString(httpResponse.getEntity());
	            Log.d("strResult", "true");
	            handleResult(strResult);

	        } else {
	        	 
	            Toast.makeText(Login.this, getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
	        }

	    } catch (Exception e) {
	       
	    	e.printStackTrace();	    
	    	Toast.makeText(Login.this, getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
	       
	    }	
	}
	
	/**
	 * Takes the text between the first "[" and the last "]" and walks its quoted strings in groups
	 * of four: a key to skip, a code for listCT, a key to skip, and a name for listCountry. For
	 * example, {"a":"1","b":"Ann"} adds "1" to listCT and "Ann" to listCountry.
	 */
	private void handleResult(String strResult){
		
		int indexstart=0,indexend=0;	
	    String strList=null;
	    int index1=-1,index2=-1,type1=0;	
	    StringBuffer strbufResult;
		indexstart=strResult.indexOf("[");//取得開始位置
		indexend=strResult.lastIndexOf("]");//取得結束位置
		strList=strResult.substring(indexstart+1,indexend);//去[和]; an empty "[]" leaves nothing
		strbufResult=new StringBuffer(strList);//建立StringBuffer
		// type1 cycles 0 to 3, one quoted string per step, and each search starts just after the
		// previous closing quote.
		do{                                                                                                                       
			if(type1==0){//index1尋找CT值					
				index1=strbufResult.indexOf("\"",index2+1);
				index2=strbufResult.indexOf("\"",index1+1);
				type1=type1+1;			
			}else if(type1==1){//取得CT值
				index1=strbufResult.indexOf("\"",index2+1);
				index2=strbufResult.indexOf("\"",index1+1);
				listCT.add((String) strbufResult.subSequence(index1+1,index2));
				type1=type1+1;	
			}else if(type1==2){//index1尋找Country值
				index1=strbufResult.indexOf("\"",index2+1);
				index2=strbufResult.indexOf("\"",index1+1);
				type1=type1+1;
			}else if(type1==3){//取得Country值
				index1=strbufResult.indexOf("\"",index2+1);
				index2=strbufResult.indexOf("\"",index1+1);
				listCountry.add((String) strbufResult.subSequence(index1+1,index2));
				type1=0;
			}	
		}while(index1>=0);
		
	}
	
	/**
	 * Called after every mode change and error dialog, so the password fields are cleared each
	 * time. Login mode also hides the country label and spinner.
	 */
	private void viewHandleLoginType(){
		
		edtPw.setText("");	
		edtDbCkPw.setText("");	
		if(LoginType.equals("1")){	
			// The confirmation field stays hidden in both modes.
			edtDbCkPw.setVisibility(View.GONE);
			spiCt.setVisibility(View.GONE);
			txtCt.setVisibility(View.GONE);
			btnLoginOrNew.setText(R.string.LoginChgToNew);
		}else{
			edtDbCkPw.setVisibility(View.GONE);
			spiCt.setVisibility(View.VISIBLE);
			txtCt.setVisibility(View.VISIBLE);
			btnLoginOrNew.setText(R.string.LoginChgToOld);	
		}	
		
		if(LoginType.equals("0")){
			txtDetal.setText(R.string.LoginDetalNew);
		}else{
			txtDetal.setText(R.string.LoginDetalOld);
		}
	}
	

	
/**
 * Yes finishes the screen; Settings opens the wireless settings and also finishes, so the user
 * must relaunch this screen after connecting.
 */
private void openOptionsDialog3(String strMsg){
	  
	  AlertDialog.Builder ad=new AlertDialog.Builder(this);
      ad.setMessage(strMsg);
      
	  ad.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){
				finish();	
			}
		});
	  
	  ad.setNeutralButton(getText(R.string.settings),new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){

			 Intent callWirelessSettingIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
             startActivity(callWirelessSettingIntent);
             finish();
						
			}
		});
	   
	   ad.show();
	}
	
	/**
	 * Returns true only when an active network exists, is connected and is available; a null
	 * NetworkInfo counts as offline.
	 */
	private boolean IsInternet(){


           boolean result=false;


           ConnectivityManager connManager = 

                   (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 

           NetworkInfo info = connManager.getActiveNetworkInfo(); 


           if (info == null || !info.isConnected()) { 

                   result=false; 

           } else {  

                   if (!info.isAvailable()) { 

                           result=false; 

                   } else { 

                           result=true; 

                   }  

           } 


           return result; 
       } 
	

    private void views(){
 	    
    	DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().  
                getMetrics(dm);  
        // Example: with heightPixels 800, ACT_HEIGHT becomes 725; the paddings below are fractions
        // of these two values.
        ACT_HEIGHT=(int)(dm.heightPixels*0.90625);
        ACT_WIDTH=dm.widthPixels; 	
    	
        SV=(ScrollView)findViewById(R.id.SV_Login01);
        LL=(LinearLayout)findViewById(R.id.LLLogin01);
        txtDetal=(TextView)findViewById(R.id.txtLoginDetal);
        edtEmail=(EditText)findViewById(R.id.edtLoginEmail);
        edtPw=(EditText)findViewById(R.id.edtLoginPw);
        edtDbCkPw=(EditText)findViewById(R.id.edtLoginDbCkPw);
        txtCt=(TextView)findViewById(R.id.txtLoginCountry);
        spiCt=(Spinner)findViewById(R.id.spiLoginCt);
        edtPCode=(EditText)findViewById(R.id.edtLoginPcode);
        txtPCodeDetal=(TextView)findViewById(R.id.txtLoginPCodeDetal);
        btnSubmit=(Button)findViewById(R.id.btnLogin1);
        btnLoginOrNew=(Button)findViewById(R.id.btnLogin2);
        txtNote=(TextView)findViewById(R.id.txtLoginNote);

        
        // Example: with width 480 and ACT_HEIGHT 725, the scroll view gets 14 px left and right,
        // 108 px top and 72 px bottom, since each product is truncated by the int cast.
        SV.setPadding((int)(ACT_WIDTH*0.03),(int)(ACT_HEIGHT*0.15),(int)(ACT_WIDTH*0.03),(int)(ACT_HEIGHT*0.10));
        LL.setPadding((int)(ACT_WIDTH*0.05),(int)(ACT_HEIGHT*0.0),(int)(ACT_WIDTH*0.05),(int)(ACT_HEIGHT*0.0));
        
        txtDetal.setPadding(1,1,1,1);
        edtEmail.setPadding(20,1,1,1);
        edtPw.setPadding(20,1,1,1);
        edtDbCkPw.setPadding(20,1,1,1);
        txtCt.setPadding(1,1,1,1);
        spiCt.setPadding(20,1,1,1);
        
        // With the promo field hidden, strPCode is normally "" and is sent empty.
        edtPCode.setVisibility(View.GONE);//Promo code hidden
        txtPCodeDetal.setVisibility(View.GONE);
        btnSubmit.setPadding(1,1,1,1);
        btnLoginOrNew.setPadding(1,1,1,1);
        txtNote.setPadding(1,1,1,1);
    }

    private void listener(){
    	btnSubmit.setOnClickListener(SunmitClick);
    	btnLoginOrNew.setOnClickListener(LoginOrNewClick);

    }
    
 /**
  * Copies listCountry into a String array for the dialog and checks the ChoiceItemNum row. A tap
  * only records the index; Yes applies it to the country text and to strCt from the matching
  * listCT entry, and Cancel leaves both unchanged.
  */
 private void SingleChoiceDialog() {
	 
 	Object[] objItemName=listCountry.toArray();
 	String[] strItemName=new String[objItemName.length];
 	
 	for (int ii = 0; ii < objItemName.length; ii++) {   
 	
 		strItemName[ii] = objItemName[ii].toString(); 
 	
 	} 
 	
 	AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	
 	builder.setSingleChoiceItems(strItemName, ChoiceItemNum, 
 		new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int whichButton) {
 				
  				ChoiceItemNum = whichButton;

 			}
 			});
 	
 	builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog, int whichButton) {
 			
 			edtCt.setText( (listCountry.get(ChoiceItemNum)).toString() );
  			strCt = ((listCT.get(ChoiceItemNum)).toString());
  

 		}
 	});
 	builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog, int whichButton) {
 			
 		}
 	});
 	
 	builder.show();
 	
 	 	
 	
 						
 	}
    
    // URL-encodes a user-entered query parameter value
    private String encodeParam(String value){
    	try{
    		return URLEncoder.encode(value,"UTF-8");
    	}catch(UnsupportedEncodingException e){
    		return value;
    	}
    }
    
    private void GetUserInfo(){
    	
		String strResult=null;	
		
		 // Only email and promo code are encoded; country code, language and mobile type are
		 // appended as they are.
		 UrlforLogin=UrlBasic+"SonocaddieAndroidWebSite/ui_Register_ForSonoAndroid20100930.aspx?"
				 			+"UserEmail="+encodeParam(strEmail)+"&UserCountry="+strCt
				 			+"&UserLanguage="+strLanguage+"&UserMobileType="+strMobType+"&UserPromoCode="+encodeParam(strPCode);
		  UrlforLoginNewUser=UrlBasic+"SonocaddieAndroidWebSite/ui_RegisterNewUser_ForSonoAndroid20100930.aspx?"
					+"UserEmail="+encodeParam(strEmail)+"&UserCountry="+strCt
					+"&UserLanguage="+strLanguage+"&UserMobileType="+strMobType+"&UserPromoCode="+encodeParam(strPCode);
		  //The password and the IMEI go in the request body, not in the URL
		  List<NameValuePair> listForm=new ArrayList<NameValuePair>();
		  listForm.add(new BasicNameValuePair("UserPassword",strPw));
		  listForm.add(new BasicNameValuePair("UserIMEI",strIMEI));
	    // Create a new HTTP request based on the URI
	    HttpPost httpRequest = null;
	    // Registration posts to the new-user endpoint and adds the confirmation field; login posts
	    // to the other endpoint with just password and IMEI.
	    if(LoginType.equals("0")){
	      httpRequest = new HttpPost(UrlforLoginNewUser);
	      listForm.add(new BasicNameValuePair("UserDbCheckPassword",strDbCkPw));
	    }else if(LoginType.equals("1")){
	      httpRequest = new HttpPost(UrlforLogin);
	    }
	    // A failed request or a non-200 status leaves strResult null. The next block's equals call
	    // then throws, and its catch shows run_failed.
	    try {
	        httpRequest.setEntity(new UrlEncodedFormEntity(listForm,"UTF-8"));
	        // Get the HTTP response
	        HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
	        
	        // Check the status of the HTTP response
	        if (httpResponse.getStatusLine().getStatusCode() == 200) {//Connect succeed
	            // Retrieve the result returned by the web service
	            strResult = EntityUtils.toString(httpResponse.getEntity());
	        }

	    } catch (Exception e) {
	    	Log.d( "DEBOG" ,"Error:" + e.toString());	         
	    }	    
	    try{
		    // Bare error codes are matched before any parsing. "50" offers a dialog to choose
		    // login or registration; the other codes just show their message.
		    if(strResult.equals("")){//Empty response from server
		    	Log.d( "DEBOG" ,"Error: strResult=\"\"");
		    	openOptionsDialog2((String) getText(R.string.run_failed));
		    }else if(strResult.equals("50")){
		    	String strMsg=(String) getText(R.string.Login_Error50);
		    	openOptionsDialog(strMsg);
		    }else if(strResult.equals("54")){
		    	String strMsg=(String) getText(R.string.Login_Error54);
		    	openOptionsDialog2(strMsg);
		    }else if(strResult.equals("55")){
		    	String strMsg=(String) getText(R.string.Login_Error55);
		    	openOptionsDialog2(strMsg);
		    }else if(strResult.equals("61")){
		    	String strMsg=(String) getText(R.string.Login_Error61);
		    	openOptionsDialog2(strMsg);
		    }else{
			    ClassHandleStringResult cHSR=new ClassHandleStringResult(strResult);//Handle StringResult
			    
			    // The message code is element [1] of the first entry in the first row of table 1.
			    // An empty code means success in HandleMsgCode.
			    String strMsgCode=cHSR.TableContain.get(1).get(0).get(0)[1];//Retrieve MsgCode
			    
				HandleMsgCode(strMsgCode,cHSR);//Handle MsgCode
				
		    }
	    }catch(Exception ee){//no reply (failed request, not 200) or an unreadable one
	    	Log.d( "DEBOG" ,"Error"+ee.toString());
	    	openOptionsDialog2((String) getText(R.string.run_failed));
	    }
		
		
    }	
    
    /**
     * An empty code means success; known codes map to their messages. "50" and "52" open dialogs
     * that switch the mode, and an unrecognised code does nothing.
     */
    private void HandleMsgCode(String strMsgCode,ClassHandleStringResult cHSR){
		
		if(strMsgCode.equals("")){//Login Yes
			//Retrieve Data
			long loUserId=Long.parseLong(cHSR.TableContain.get(0).get(0).get(0)[1]);
			String    strEmail=cHSR.TableContain.get(0).get(0).get(1)[1];
			int       iUserDl=Integer.parseInt(cHSR.TableContain.get(0).get(0).get(2)[1]);
			int       iLv=Integer.parseInt(cHSR.TableContain.get(0).get(0).get(3)[1]);
			int       iCt=Integer.parseInt(cHSR.TableContain.get(0).get(0).get(4)[1]);
			String   strRegion=cHSR.TableContain.get(2).get(0).get(0)[1];
			String   strLevelName=cHSR.TableContain.get(3).get(0).get(0)[1];
			String   strLevelInfo1=cHSR.TableContain.get(3).get(0).get(1)[1];
			String   strLevelInfo2=cHSR.TableContain.get(3).get(0).get(2)[1];
			//Write to file Login
    	    try{
				// Login.set1 receives a single byte with value 1; any failure while writing it is
				// ignored.
				File fileLoginForPhone=new File(FILE_PATH+"/Login.set1");//列舉代表File路徑或檔案名稱	
				FileOutputStream myStreamlogin=new FileOutputStream(fileLoginForPhone);//輸出裝置
				byte byLogin_TYPE=1;//Login_TYPE
				myStreamlogin.write(byLogin_TYPE);	
				myStreamlogin.close();
    	    }catch(Exception e){}
    	    
            //Write to file UserInfo
            File fileUserInfo=new File(FILE_PATH+"/UserInfo.set1");//列舉代表File路徑或檔案名稱
            ClassUserInfo3 cUserInfo3=new ClassUserInfo3();
            // The user info is written before the next screen starts; finish() keeps Back from
            // returning to this form.
            cUserInfo3.WriteUserInfo(fileUserInfo, strEmail, loUserId, iUserDl, iLv, iCt, strLevelName);//WRITE UserInfo file
            
	        Intent intent = new Intent();
	        intent.setClass(this, pag.SonoBeta.LoginUserInfo.class);
	        startActivity(intent);// 开始Activity LoginUserInfo
	        finish();
			
		    
			
		}else if(strMsgCode.equals("50")){
			String strMsg=(String) getText(R.string.Login_Error50);
			openOptionsDialog(strMsg);
		}else if(strMsgCode.equals("51")){
			String strMsg=(String) getText(R.string.Login_Error51);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("52")){//change to new
			String strMsg=(String) getText(R.string.Login_Error52);
	    	openOptionsDialog4(strMsg);
		}else if(strMsgCode.equals("54")){
			String strMsg=(String) getText(R.string.Login_Error54);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("60")){
			String strMsg=(String) getText(R.string.Login_Error60);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("61")){
			String strMsg=(String) getText(R.string.Login_Error61);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("70")){
			String strMsg=(String) getText(R.string.Login_Error70);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("71")){
			String strMsg=(String) getText(R.string.Login_Error71);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("72")){
			String strMsg=(String) getText(R.string.Login_Error72);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("73")){
			String strMsg=(String) getText(R.string.Login_Error73);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("74_Wal-Mart")){
			String strMsg=(String) getText(R.string.Login_Error74_Wal_Mart);
	    	openOptionsDialog2(strMsg);
		}else if(strMsgCode.equals("74_Best Buy")){
			String strMsg=(String) getText(R.string.Login_Error74_Best_Buy);
	    	openOptionsDialog2(strMsg);
		}
    }
    
/**
 * Offered for code "50": Yes switches to login mode, and the other button switches to
 * registration.
 */
private void openOptionsDialog(String strMsg){
	  
	  AlertDialog.Builder ad=new AlertDialog.Builder(this);
      ad.setMessage(strMsg);
      
	  ad.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){

				LoginType="1";//Change to Old Case
				viewHandleLoginType();
						
			}
		});
	  
	  ad.setNegativeButton(getText(R.string.Login_RegisterNew),new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){
				LoginType="0";//Change to New Case
				viewHandleLoginType();			 
						
			}
		});
	   
	   ad.show();
	}
    
    
   /**
    * Offered for code "52", with the defaults reversed: Yes switches to registration, and the
    * other button switches to login.
    */
   private void openOptionsDialog4(String strMsg){
	  
	  AlertDialog.Builder ad=new AlertDialog.Builder(this);
      ad.setMessage(strMsg);
      
	  ad.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){

				LoginType="0";//Change to New Case
				viewHandleLoginType();
			}
		});
	  
	  ad.setNegativeButton(getText(R.string.Login_RegisterOld),new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){
				LoginType="1";//Change to Old Case
				viewHandleLoginType();				 
						
			}
		});
	   
	   ad.show();
	}
    
  /**
   * Pressing OK re-runs viewHandleLoginType, which clears the password fields, so the user
   * re-enters them after every error.
   */
  private void openOptionsDialog2(String strMsg){
	  
	  AlertDialog.Builder ad=new AlertDialog.Builder(this);
      ad.setMessage(strMsg);
	  ad.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
					
			public void onClick(DialogInterface dialog, int arg1){
				viewHandleLoginType();				 
						
			}
		});
	   
	   ad.show();
	}
    
}
