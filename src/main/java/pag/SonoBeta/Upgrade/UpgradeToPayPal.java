/*
 * Shows the upgrade prices passed in the launching intent and lets the user request a PayPal
 * checkout for the chosen level. onCreate reads the extras, view() binds and sizes the widgets,
 * listener() wires the Buy Now button, and ShowMoney() fills in the price texts; that order
 * matters because ShowMoney writes to widgets that view() has just looked up. Buy Now posts the
 * device identifier and user details to the web service and parses the reply. The reply either
 * opens an error dialog or a confirmation dialog whose yes button opens the returned checkout URL.
 * The radio buttons' checked state is shared by the click handler and that dialog.
 */
package pag.SonoBeta.Upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pag.SonoBeta.GetCourse_Map.ClassHandleStringResult;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

public class UpgradeToPayPal extends Activity {

	private Button btnBuyNow;
	private TextView txtDetal1, txtDetal2, txtDetal3, txtDetal4;
	private RadioButton radbtnAdv, radbtnPlus;
	private LinearLayout LL;
	private ScrollView SV;

	private Bundle bundle;
	private String strCurrencyCode, strLanguage, CurrencyCode2;

	/**
	 * Prices from the launching intent. A zero value in either one selects which branch ShowMoney
	 * takes.
	 */
	private float UpToAdvMoney, UpToAdvPlusMoney;
	private float floUpToAdvMoney, floUpToPlusMoney, floUpChoseMoney;
	private int iLvBeforUp;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);// this screen calls the web service on the UI thread
		setContentView(R.layout.upgrade_to_paypal);
		
		// The launching intent must carry these extras. Bundle.getFloat returns 0 for a missing
		// key, which ShowMoney then treats as "no price".
		bundle = this.getIntent().getExtras();
		strCurrencyCode = bundle.getString("CURRENCYCODE");
		UpToAdvMoney = bundle.getFloat("UP_TO_ADV_MONEY");
		UpToAdvPlusMoney = bundle.getFloat("UP_TO_ADV_PLUS_MONEY");
		iLvBeforUp = bundle.getInt("LV_BEFORE_UPGRADE");
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		// The two-letter language code of the current locale, for example "en". It is sent with
		// the purchase request.
		strLanguage = conf.locale.getLanguage();
		view();
		listener();
		this.ShowMoney();
	}

	/**
	 * When the activity is restarted after being stopped, for example on returning from the
	 * browser opened for PayPal, it closes instead of showing this screen again.
	 */
	protected void onRestart (){
   	 super.onRestart();
   	finish();
    }
	
	private void ShowMoney(){
				
		// AUD and CAD reuse the USD suffix text, and any code not listed here is shown with a
		// "USD" prefix.
		if(strCurrencyCode.equals("EUR"))
			 CurrencyCode2 = "EUR" + (String) getText(R.string.UpgradeToPP_RadioDetalCtCode_Euro) ;
		else if (strCurrencyCode.equals("AUD"))
			CurrencyCode2 = "AUD" + (String) getText(R.string.UpgradeToPP_RadioDetalCtCode_USD) ;
		else if (strCurrencyCode.equals("GBP"))
			CurrencyCode2 = "GBP" + (String) getText(R.string.UpgradeToPP_RadioDetalCtCode_GBP) ;
		else if (strCurrencyCode.equals("CAD"))
			CurrencyCode2 = "CAD" + (String) getText(R.string.UpgradeToPP_RadioDetalCtCode_USD) ;
		else if (strCurrencyCode.equals("JPY"))
			CurrencyCode2 = "JPY" + (String) getText(R.string.UpgradeToPP_RadioDetalCtCode_Yen) ;
		else
			CurrencyCode2 = "USD" + (String) getText(R.string.UpgradeToPP_RadioDetalCtCode_USD) ;
		
		// With no advanced price, both options and their details are hidden and the plus option is
		// pre-checked. With no plus price, control passes to Upgrade3 instead. Otherwise the
		// advanced option and its detail are shown.
		if(UpToAdvMoney == 0){
			radbtnAdv.setVisibility(View.GONE);
			txtDetal2.setVisibility(View.GONE);
			radbtnPlus.setVisibility(View.GONE);
			txtDetal3.setVisibility(View.GONE);
			radbtnPlus.setText((String) getText(R.string.UpgradeToPP_RadioDetal2) + CurrencyCode2 + floUpToPlusMoney );
			radbtnPlus.setChecked(true);
		}
		else if(UpToAdvPlusMoney == 0){
			radbtnAdv.setVisibility(View.GONE);
			txtDetal2.setVisibility(View.GONE);
			radbtnPlus.setVisibility(View.GONE);
			txtDetal3.setVisibility(View.GONE);
			
			// Starts the Upgrade3 screen and finishes this one, so back navigation skips this
			// screen.
			Intent intent = new Intent();
			intent.setClass(UpgradeToPayPal.this, Upgrade3.class);
		    startActivity(intent);
		    finish();
		}
		else{
			radbtnAdv.setVisibility(View.VISIBLE);
			txtDetal2.setVisibility(View.VISIBLE); 
			radbtnPlus.setVisibility(View.GONE);
			txtDetal3.setVisibility(View.GONE);
			// Yen prices are truncated to int before formatting, so 1500.75f shows as "1,501"? No:
			// the cast drops the fraction, giving 1500, shown as "1,500" in the default locale's
			// grouping.
			if(strCurrencyCode.equals("JPY")){
				NumberFormat nf = NumberFormat.getInstance();
				String strNFAdvMoney = nf.format((int)UpToAdvMoney);
				String strNFAdvPlusMoney = nf.format((int)UpToAdvPlusMoney);
				radbtnAdv.setText((String) getText(R.string.UpgradeToPP_RadioDetal1) + CurrencyCode2 + strNFAdvMoney);
				radbtnPlus.setText((String) getText(R.string.UpgradeToPP_RadioDetal2) + CurrencyCode2 + strNFAdvPlusMoney);
			}
			else{
				// The float is widened to double. The default NumberFormat keeps at most three
				// fraction digits, so 4.99f, which is 4.98999977... as a double, still prints as
				// "4.99".
				NumberFormat nf = NumberFormat.getInstance();
				String strNFAdvMoney = nf.format(UpToAdvMoney);
				String strNFAdvPlusMoney = nf.format(UpToAdvPlusMoney);
				radbtnAdv.setText((String) getText(R.string.UpgradeToPP_RadioDetal1) + CurrencyCode2 + strNFAdvMoney);
				radbtnPlus.setText((String) getText(R.string.UpgradeToPP_RadioDetal2) + CurrencyCode2 + strNFAdvPlusMoney);
			}
			radbtnAdv.setChecked(true);
			}
		txtDetal4.setText((String) getText(R.string.UpgradeToPP_Detal)) ;
	}
	
	private void view(){
		SV = (ScrollView) findViewById(R.id.SV_UpgradeToPP01);	
		
		LL = (LinearLayout) findViewById(R.id.LLUpToPP01);
	
		radbtnAdv = (RadioButton) findViewById(R.id.radbtnUpgradeToPaypalAdv);
		radbtnPlus = (RadioButton) findViewById(R.id.radbtnUpgradeToPaypalPlus);
		
		btnBuyNow = (Button) findViewById(R.id.btnUpgradeToPaypalBuyNow);
		
		radbtnAdv.setChecked(true);
		
		txtDetal1 = (TextView) findViewById(R.id.txtUpgradeToPaypaldetal1);
		txtDetal2 = (TextView) findViewById(R.id.txtUpgradeToPaypalDetal2);
		txtDetal3 = (TextView) findViewById(R.id.txtUpgradeToPaypalDetal3);
		txtDetal4 = (TextView) findViewById(R.id.txtUpgradeToPaypalDetal4);

		// Paddings are fractions of the screen size stored in GolfMenu. For example, a width of
		// 480 gives (int)14.4 = 14 px at the sides, and a height of 800 gives 120 px at the top.
		SV.setPadding((int) (GolfMenu.ACT_WIDTH * 0.03), (int) (GolfMenu.ACT_HEIGHT * 0.15), (int) (GolfMenu.ACT_WIDTH * 0.03), (int) (GolfMenu.ACT_HEIGHT * 0.1));
		LL.setPadding((int) (GolfMenu.ACT_WIDTH * 0.05), (int) (GolfMenu.ACT_HEIGHT * 0.0), (int) (GolfMenu.ACT_WIDTH * 0.05), (int) (GolfMenu.ACT_HEIGHT * 0.0));
		
		
		radbtnAdv.setTextColor(Color.BLACK);
		// Indents the radio label by 15% of the screen width, which is 72 px on a 480 px wide
		// screen.
		radbtnAdv.setPadding((int) (GolfMenu.ACT_WIDTH * 0.15),1,1,1);
		radbtnPlus.setTextColor(Color.BLACK);
		radbtnPlus.setPadding((int) (GolfMenu.ACT_WIDTH * 0.15),1,1,1);
		btnBuyNow.setTextColor(Color.WHITE);
		txtDetal1.setTextColor(Color.BLACK);
		txtDetal2.setTextColor(Color.BLACK);
		txtDetal3.setTextColor(Color.BLACK);
		txtDetal4.setTextColor(Color.BLACK);
	}	

	private void listener(){
		btnBuyNow.setOnClickListener(BuyNowClick);

	}
	
	private View.OnClickListener BuyNowClick = new View.OnClickListener() {
		
		public void onClick(View v) {
						
		  TelephonyManager telMgr=(TelephonyManager)UpgradeToPayPal.this
		  .getSystemService(TELEPHONY_SERVICE);
		  // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		  String IMEI = telMgr.getDeviceId();
		  String strResult_forUpgrade = null;
		  String UrlforUpgradeToPP = null;
		  
		  // Only the email goes through Upgrade3.encodeParam; the other values are appended as
		  // they are. The mobile type 1 and upgrade level 3 are fixed for this option.
		  if(radbtnAdv.isChecked()){
			  UrlforUpgradeToPP = GolfMenu.URL_BASIC
  				+ "SonocaddieAndroidWebSite/ui_UpgradeUsePaypalCheckSet20100930.aspx"
  				+ "?UserEmail=" + Upgrade3.encodeParam(GolfMenu.USER_INFO3.UserEmail)
  				+ "&UserIMEI=" + IMEI
  				+ "&UserCountry=" + GolfMenu.USER_INFO3.UserCountry
  				+ "&UserLanguage=" + strLanguage
  				+ "&UserMobileType=" + 1
        	    + "&UserUpgradeLevel=" + 3 ;
			  floUpChoseMoney = floUpToAdvMoney;
		  }
		  
					// The request runs on the UI thread, which the lax StrictMode policy set in
					// onCreate permits.
					HttpPost httpRequest = new HttpPost(UrlforUpgradeToPP);
					HttpResponse httpResponse;
					try {
						httpResponse = new DefaultHttpClient().execute(httpRequest);
						// Only a 200 response sets the result. For any other status, or on an
						// exception, the result stays null, and the equals call below throws; that
						// is caught by the second catch and shown as a toast.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							strResult_forUpgrade = EntityUtils.toString(httpResponse.getEntity()) ;	
						}	
					} catch (Exception ex) {Toast.makeText(UpgradeToPayPal.this,ex.toString(), Toast.LENGTH_SHORT).show();	Log.d("DEBOG", "Error:" + ex.toString());}
					try{
					// An empty body and a raw "50" are handled directly. Any other body is parsed
					// into nested tables by ClassHandleStringResult.
					if(strResult_forUpgrade.equals("")){
						Toast.makeText(UpgradeToPayPal.this, "Error: strResult=\"\"", Toast.LENGTH_SHORT).show();
						Log.d("DEBOG", "Error: strResult=\"\"");
					}
					else if(strResult_forUpgrade.equals("50"))
						openOptionsDialog2((String) getText(R.string.Login_Error50));
					else{
						ClassHandleStringResult cHSR = new ClassHandleStringResult(strResult_forUpgrade);
						List<List<List<String[]>>> lllTbContain = cHSR.TableContain;
		        		// The message code is element [1] of the first row of the first group in
		        		// table 1 of the parsed reply. A shorter structure throws an index
		        		// exception, which the catch below reports as a toast.
		        		String strMsgCode = lllTbContain.get(1).get(0).get(0)[1];
		        		HandleMsgCode(strMsgCode, lllTbContain);
					}
					}
					catch(Exception ex){Toast.makeText(UpgradeToPayPal.this,ex.toString(), Toast.LENGTH_SHORT).show();	Log.d("DEBOG", "Error:" + ex.toString());}
				}
							
	};

	// The server answers either with the PayPal checkout URL or with an error code
	private void HandleMsgCode(String strMsgCode, List<List<List<String[]>>> lllTbContain) {
		if(strMsgCode.contains("https://"))
			openOptionsDialog_forGoToPaypal2(strMsgCode);
		else if(strMsgCode.equals("50"))
			openOptionsDialog2((String) getText(R.string.Login_Error50));
		else if(strMsgCode.equals("51"))
			openOptionsDialog2((String) getText(R.string.Login_Error51));
		else if(strMsgCode.equals("52"))
			openOptionsDialog2((String) getText(R.string.Login_Error52));
		else if(strMsgCode.equals("54"))
			openOptionsDialog2((String) getText(R.string.Login_Error54));
		else if(strMsgCode.equals("60"))
			openOptionsDialog2((String) getText(R.string.Login_Error60));
		else if(strMsgCode.equals("61"))
			openOptionsDialog2((String) getText(R.string.Login_Error61));
	}

	/**
	 * Information dialog with one button that only dismisses it.
	 */
	private void openOptionsDialog2(String strMsg) {
    	new AlertDialog.Builder(this)
    	.setMessage(strMsg)
		.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener(){
	 	   public void onClick(DialogInterface dialog,int which) {
	 		   }
	 	   })
    	.show();	
	}
	
	private void openOptionsDialog_forGoToPaypal2(final String ppUrl) {
    	AlertDialog.Builder ad = new AlertDialog.Builder(this);
		// The message depends on which option is checked. If neither is checked, the dialog has no
		// message.
		if(radbtnAdv.isChecked())
			ad .setMessage((String) getText(R.string.UpgradeToPP_MsgDetalAdv));
		else if(radbtnPlus.isChecked())
			ad .setMessage((String) getText(R.string.UpgradeToPP_MsgDetalAdvPlus));
		 
    	// The labels are crossed with the button roles: the positive button is labelled cancel and
    	// only dismisses, while the negative button, labelled yes, opens the URL.
    	ad.setPositiveButton(getText(R.string.cancel), new DialogInterface.OnClickListener(){
 	   public void onClick(DialogInterface dialog,int which) {
 		   }
 	   })
    	.setNegativeButton(getText(R.string.yes), new DialogInterface.OnClickListener(){
     	public void onClick(DialogInterface dialog,int which) {
			Uri uri = Uri.parse(ppUrl);
		    // An ACTION_VIEW intent for the https URL hands checkout to the browser, then this
		    // screen finishes.
		    Intent paypalPage = new Intent (Intent .ACTION_VIEW,uri );
		    startActivity(paypalPage);
	 		finish();
     		}
    	 })
 	   	.show();	
    }
}
