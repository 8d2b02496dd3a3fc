/*
 * Shows today's date, the current GPS position in degrees, minutes and seconds, and the count of
 * satellites used in the fix. onCreate binds the views and, in ShowGPSAndDate, gets the
 * LocationManager and adds the satellite-status listener. onResume then asks for GPS updates and
 * onPause removes them. The status listener writes NumOfSatel, which UpdateGps reads on each
 * location, so a position is shown only while four or more satellites are in the fix. mgr must be
 * set in ShowGPSAndDate before onResume runs, which the activity lifecycle order ensures.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;

public class actGPS extends Activity implements LocationListener{
	private LocationManager mgr; // 定義 GPS 硬體參數
    private GpsStatus gpsStatus;
    /**
     * Written only by the status listener and read by UpdateGps; it holds the last count of
     * satellites used in the fix.
     */
    private int NumOfSatel;
    private TextView txtDetal1;
    private TextView txtGps;
    private TextView txtDate;
    private TextView txtTitle;
    // Gps 定位用的經緯度
    private double dbGPSLatitude, dbGPSLongitude;
    /********************** about GPS ********************************/
    // 判斷 GPS 狀態專用
    private GpsStatus.Listener onGpsStatusChange1 = new GpsStatus.Listener() 
    {
            // Fetches a fresh status on every event; this listener is registered in ShowGPSAndDate
            // and removed in onDestroy.
            public void onGpsStatusChanged(int event) 
            {
                gpsStatus = mgr.getGpsStatus(null);
                    switch (event) 
                    {
                    // The time to first fix is read but not stored or shown.
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                            gpsStatus.getTimeToFirstFix(); // 取得第一次 lock 定位的時間
                            break;
                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                            // 取得與 GPS 衛星連接狀態
                            Iterable<GpsSatellite> allSatellites = gpsStatus.getSatellites();
                            // 宣告 Object 物件
                            Iterator<GpsSatellite> ite = allSatellites.iterator();                                 
                            // 設定衛星顆數初值 =0 顆
                            NumOfSatel = 0;
                            // Counts the satellites used in the fix. Four or more are shown as a
                            // 3D fix, and fewer clears the position text.
                            while (ite.hasNext()) 
                            {                               
                                    // Only satellites flagged as used in the fix count, not all
                                    // that are visible.
                                    if (ite.next().usedInFix()) // 取得衛星顆數資料
                                        NumOfSatel++; // 計算衛星顆數                                        
                            }
                            
                            // 如果 4 顆以上才定位
                            if (NumOfSatel >= 4)
                            {
                                    // On four or more satellites only the 3D label is set; the
                                    // title count and position text are updated when the next
                                    // location arrives in UpdateGps.
                                    txtDetal1.setText("3D Fixed");
                            } 
                            else 
                            {
                            	// Below four satellites the title count is reset to dashes and the
                            	// position text is cleared.
                            	txtDetal1.setText("");
                            	
                            	txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---"); // 衛星顆數	
                            	txtGps.setText("");
                            }
                            break;
                    }                               
            }               
    };

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);	
		// A custom title must be requested before setContentView and its layout set after, so
		// these three calls cannot be reordered.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.gps2); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		
		// Views must run first because ShowGPSAndDate writes into txtDate.
		Views();		// 設定 View	
		ShowGPSAndDate(); // 抓取 GPS 資訊
	}

	@Override
	public void onPause() 
	{ 
	     super.onPause(); 
	     // Stops the GPS updates that onResume registered, so none arrive while paused.
	     mgr.removeUpdates(this);  //取消GPS 監聽 
	} 
	
	@Override
	public void onResume() 
	{ 
	     super.onResume(); 
	     
	     //如果沒有 Gps 就跳出訊息打開 gps Dialog
	     if(!mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
	     { 
	    	 OpenGpsDialog(getText(R.string.CourseShow_nonProvider).toString());
	     } 
	 
	     // Asks for a GPS fix at most every 3000 ms and only after 1 m of movement. It runs even
	     // after the dialog is shown, and each onResume adds it again, paired with the removal in
	     // onPause.
	     mgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, this); //透過GPS取得目前位置  
	} 
	
	// 切換頁面時刪除定位更新要求
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Removes both the location updates and the status listener, since the status listener is
		// not removed in onPause.
		mgr.removeUpdates(this);	
		mgr.removeGpsStatusListener(onGpsStatusChange1);
		//記憶體回收
		System.gc();	
	}
	private void UpdateGps(Location location)		
	{		
		 //經緯度
		dbGPSLatitude = Math.abs(location.getLatitude());
		// Splits the absolute value into degree, minute and second. Example: 25.5 gives degree 25,
		// minutes 30.0 so minute 30, and seconds 0.0.
		int iGPSLatDegree = (int)dbGPSLatitude;
		float floGPSLatMinute = (float)((dbGPSLatitude - iGPSLatDegree)*60);
		int iGPSLatMinute = (int)floGPSLatMinute;
		float floGPSLatSecond = (floGPSLatMinute-iGPSLatMinute)*60;
		// Rounds seconds half-up to two decimals, which can produce exactly 60.00. Example: 59.996
		// becomes 60.00.
		floGPSLatSecond=new BigDecimal(floGPSLatSecond).   
		               setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();   
		// Seconds rounded up to 60 carry into the minutes, and 60 minutes into the degrees.
		if (floGPSLatSecond >= 60) { floGPSLatSecond -= 60; iGPSLatMinute++; }
		// Carries a rounded 60 seconds into minutes, then 60 minutes into degrees. Example:
		// 59′60.00″ becomes 0′0.0″ with the degree increased by one.
		if (iGPSLatMinute >= 60) { iGPSLatMinute -= 60; iGPSLatDegree++; }

		dbGPSLongitude = Math.abs(location.getLongitude());
		int iGPSLongDegree = (int)dbGPSLongitude;
		float floGPSLongMinute = (float)((dbGPSLongitude - iGPSLongDegree)*60);
		int iGPSLongMinute = (int)floGPSLongMinute;
		float floGPSLongSecond = (floGPSLongMinute-iGPSLongMinute)*60;
		floGPSLongSecond=new BigDecimal(floGPSLongSecond).   
		               setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();  
		if (floGPSLongSecond >= 60) { floGPSLongSecond -= 60; iGPSLongMinute++; }
		if (iGPSLongMinute >= 60) { iGPSLongMinute -= 60; iGPSLongDegree++; }
		
		
		// The hemisphere letter comes from the sign of the original coordinate because the numbers
		// were made absolute. Example: latitude -25.5 shows 25°30′0.0"S.
		txtGps.setText(iGPSLatDegree+"°"+iGPSLatMinute+"′"+floGPSLatSecond+"\""+(location.getLatitude()<0?"S":"N")+"\n\n"+
				iGPSLongDegree+"°"+iGPSLongMinute+"′"+floGPSLongSecond+"\""+(location.getLongitude()<0?"W":"E"));
		
        // NumOfSatel comes from the status listener. Until it reports four or more, a received
        // position is cleared right after being written.
        if (NumOfSatel >= 4)
        {
                // Only with four or more satellites does the title show the real count; otherwise
                // the text just written is cleared.
                txtDetal1.setText("3D Fixed");
                txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+NumOfSatel); // 衛星顆數	 	
        } 
        else 
        {
        	txtDetal1.setText("");
        	txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---"); // 衛星顆數	 	
        	txtGps.setText("");
        }	
	}	

	// 抓取 GPS 資訊
	private void ShowGPSAndDate()	
	{	
		try
		{
			 //------------------ GPS -----------------------//			
		    // 取得系統時間
			Calendar c = Calendar.getInstance();
			// Calendar months are zero-based, so 1 is added here and subtracted again when
			// indexing StrMonthArray.
			short getYear = (short) c.get(Calendar.YEAR);
			short getMonth = (short) (c.get(Calendar.MONTH) + 1);
			short getDay = (short) c.get(Calendar.DAY_OF_MONTH);
			// StrMonthArray
			String[] StrMonthArray = new String[]{"Jan","Feb","Mar","Apr","May","Jun",
					"Jul","Aug","Sep","Oct","Nov","Dec"};		 
			
			txtDate.setText(StrMonthArray[(getMonth)-1]+" "+getDay+"\n\n"+getYear);
			
			// mgr is first assigned here, and onResume, onPause and onDestroy rely on it.
			mgr=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		    Criteria criteria=new Criteria();
		    mgr.getBestProvider(criteria,true);
		      
		    // GPS 判斷及處理
		    mgr.addGpsStatusListener(onGpsStatusChange1); // 判斷 GPS 狀態專用
		    mgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		   
		}
		catch(Exception e)
		{
			// Any exception during setup only shows a toast; the activity keeps running.
			Toast.makeText(actGPS.this, (String)getText(R.string.CourseShow_nonProvider),Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Besides styling, this resets the 3D label and shows dashes as the satellite count until a
	 * fix is reported.
	 */
	private void Views()
	{
		txtDetal1 = (TextView)findViewById(R.id.txtGps_Detal1);
		txtGps = (TextView)findViewById(R.id.txtGps_Gps);
		txtDate = (TextView)findViewById(R.id.txtGps_Date);
		
		txtDetal1.getPaint().setFakeBoldText(true);
		txtGps.getPaint().setFakeBoldText(true);
		txtDate.getPaint().setFakeBoldText(true);
		
		txtDetal1.setTextColor(Color.BLACK);
		txtGps.setTextColor(Color.BLACK);
		txtDate.setTextColor(Color.BLACK);
		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtDetal1.setText("");
		txtTitle.setTextSize(20);
		txtTitle.setTextColor(Color.WHITE);
		txtTitle.getPaint().setFakeBoldText(true);
		txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---"); // 衛星顆數
	}
	/**
	 * Cancel closes this activity. Settings removes updates and opens the system location
	 * settings; onResume runs again on return and registers updates anew.
	 */
	private void OpenGpsDialog(String strMsg)	
	{			
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
                actGPS.this.finish();
			}
		});
		ad.setNeutralButton(getText(R.string.settings), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent callGPSSettingIntent = new Intent(  
                  android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
                  
				mgr.removeUpdates(actGPS.this);
				startActivity(callGPSSettingIntent);
			}
		});
		ad.show();
	}
	/**
	 * These fields are set again inside UpdateGps to absolute values, so after this call they hold
	 * unsigned coordinates.
	 */
	public void onLocationChanged(Location location_update)		
	{		
		dbGPSLatitude = location_update.getLatitude();
		dbGPSLongitude = location_update.getLongitude();	

		UpdateGps(location_update);	
	}

	/**
	 * Provider and status callbacks are left empty; provider loss is checked only in onResume.
	 */
	public void onProviderDisabled(String arg0) {}
	public void onProviderEnabled(String provider) {}
	public void onStatusChanged(String provider, int status, Bundle extras) {}
}
