/*
 * Checks storage and network when started. If either check fails, an alert offers to close the
 * screen or open the wireless settings. Otherwise it fills a list with one country-search row and
 * five radius rows, labelled in km or miles according to GolfMenu.DIS_UNIT_TYPE. Tapping a row
 * shows a spinner and starts either CountryListSearch or DistanceSearch2; DistanceSearch2 gets the
 * radius under the key DIS_UNIT_SEARCH. The spinner is removed in onPause and onRestart, and
 * onRestart closes this screen when GolfMenu.iFORWARDING_TYPE is 1 or 2.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import pag.SonoBeta.GetCourse_Map.CountryListSearch;
import pag.SonoBeta.GetCourse_Map.DistanceSearch2;

public class actSearch extends Activity
{	
	private Bundle bundle;
	private static final int DIALOG1_KEY=0;
	private static final int DIALOG2_KEY=1;
	private ListView listview;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search2);
		// Only the removed, badly removed and USB-shared storage states count as having no card;
		// in those states the list below is never filled or wired.
		if( Environment.getExternalStorageState().equals( Environment.MEDIA_REMOVED )
			|| Environment.getExternalStorageState().equals( Environment.MEDIA_BAD_REMOVAL )
			|| Environment.getExternalStorageState().equals( Environment.MEDIA_SHARED ) )
		{
			/** 判斷有無SD卡 */
			Log.d( "DEBUG", "The Card is Not Mounted " );
			openOptionsDialog2((String)getText(R.string.Begin_SDNotMounted));
		}
		else
		{
			/** 判斷有無網路 */
			if(!IsInternet())
			{
				openOptionsDialog2((String)getText(R.string.HaveNotInternet));
			}
			
			else
			{
				// Reached only when storage and network both passed, so the list is set up only on
				// this path.
				listview=(ListView)findViewById(R.id.ListView2_show);
				// One Bundle serves every tap; each distance tap overwrites DIS_UNIT_SEARCH before
				// attaching it, so only the chosen radius is sent.
				bundle = new Bundle();
				
				String[] string1;
				// Codes follow the row order in actSettings_DisUnit: codes 2 and 3, and any
				// unknown code, get km labels, while 0 and 1 get miles labels. Row 0 is always the
				// country search.
				if(GolfMenu.DIS_UNIT_TYPE == 2 || GolfMenu.DIS_UNIT_TYPE == 3)
				{
					string1 = new String[]{
									(String)getText(R.string.search_by_country),
									"10"+getText(R.string.km)+" "+getText(R.string.search),
									"20"+getText(R.string.km)+" "+getText(R.string.search),
									"30"+getText(R.string.km)+" "+getText(R.string.search),
									"40"+getText(R.string.km)+" "+getText(R.string.search),
									"50"+getText(R.string.km)+" "+getText(R.string.search),
					};
				}
				else if(GolfMenu.DIS_UNIT_TYPE == 0 || GolfMenu.DIS_UNIT_TYPE == 1)
				{
					string1 = new String[]{
							(String)getText(R.string.search_by_country),
							"10"+getText(R.string.miles)+" "+getText(R.string.search),
							"20"+getText(R.string.miles)+" "+getText(R.string.search),
							"30"+getText(R.string.miles)+" "+getText(R.string.search),
							"40"+getText(R.string.miles)+" "+getText(R.string.search),
							"50"+getText(R.string.miles)+" "+getText(R.string.search),
		};
				} else {
					string1 = new String[]{
							(String)getText(R.string.search_by_country),
							"10"+getText(R.string.km)+" "+getText(R.string.search),
							"20"+getText(R.string.km)+" "+getText(R.string.search),
							"30"+getText(R.string.km)+" "+getText(R.string.search),
							"40"+getText(R.string.km)+" "+getText(R.string.search),
							"50"+getText(R.string.km)+" "+getText(R.string.search),
					};
				}
				
				// ArrayAdapter built from a layout id alone needs listshow_text2 to be a single
				// TextView.
				ArrayAdapter<String> adapter_text = new ArrayAdapter<String>
			                                  ( this,R.layout.listshow_text2,string1 );
			    listview.setAdapter(adapter_text );  
			    
			    listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3)
					{
						Log.d("Search", "true");
						
						// The spinner goes up before the next activity starts and is removed by
						// onPause once that activity covers this one.
						showDialog(DIALOG2_KEY);
						// Row index maps to radius as index × 10, e.g. index 3 sends 30; the
						// number carries no unit, only the label shows km or miles.
						switch(arg2)
						{
							case 0:
							{
								// The country search starts with no extras.
								Intent it = new Intent();
								it.setClass(actSearch.this,
									CountryListSearch.class);
								startActivity(it);
								break;
							}
							case 1:
							{
								Intent it = new Intent();
								bundle.putInt("DIS_UNIT_SEARCH",
									10);
								it.putExtras(bundle);
								it.setClass(actSearch.this,
									DistanceSearch2.class);
								startActivity(it);
								break;
							}
							case 2:
							{
								Intent it = new Intent();
								bundle.putInt("DIS_UNIT_SEARCH",
									20);
								it.putExtras(bundle);
								it.setClass(actSearch.this,
									DistanceSearch2.class);
								startActivity(it);
								break;
							}
							case 3:
							{
								Intent it = new Intent();
								bundle.putInt("DIS_UNIT_SEARCH",
									30);
								it.putExtras(bundle);
								it.setClass(actSearch.this,
									DistanceSearch2.class);
								startActivity(it);
								break;
							}
							case 4:
							{
								Intent it = new Intent();
								bundle.putInt("DIS_UNIT_SEARCH",
									40);
								it.putExtras(bundle);
								it.setClass(actSearch.this,
									DistanceSearch2.class);
								startActivity(it);
								break;
							}
							case 5:
							{
								Intent it = new Intent();
								bundle.putInt("DIS_UNIT_SEARCH",
									50);
								it.putExtras(bundle);
								it.setClass(actSearch.this,
									DistanceSearch2.class);
								startActivity(it);
								break;
							}
						}
					}												
				});
			}
		}
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		removeDialog(DIALOG2_KEY);
		// When GolfMenu.iFORWARDING_TYPE is 1 or 2 on return, this screen closes instead of
		// showing its list again.
		if(GolfMenu.iFORWARDING_TYPE ==1||GolfMenu.iFORWARDING_TYPE ==2)
		{
			finish();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// removeDialog also discards the spinner, so the next showDialog builds a new one through
		// onCreateDialog.
		removeDialog(DIALOG2_KEY);
	}
	
	/**
	 * Shared alert for both startup failures. Either button ends this activity; the neutral one
	 * first opens the system wireless settings.
	 */
	private void openOptionsDialog2(String strMsg) 
	{
		// 產生警告訊息
		AlertDialog.Builder ad=new AlertDialog.Builder(actSearch.this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.yes),
					new DialogInterface.OnClickListener()
		{
					// 程序觸發時呼叫的函式
					public void onClick(DialogInterface dialog,
									int which)
					{
						finish();
					}
		}
		);
		ad.setNeutralButton(getText(R.string.settings),
				new DialogInterface.OnClickListener()
		{
		// 程序觸發時呼叫的函式
		public void onClick(DialogInterface dialog,
						int which)
				{
					Intent callWirelessSettingIntent = new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(callWirelessSettingIntent);	
					finish();
				}
		});
		ad.show();// 顯示訊息視窗	
	}
	
	/**
	 * True only when an active network exists and reports both connected and available; a null
	 * active network gives false.
	 */
	private boolean IsInternet()
	{
		ConnectivityManager connManager=(ConnectivityManager)
										this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info=connManager.getActiveNetworkInfo();
		if(info==null||!info.isConnected())
		{
			return false;
		}
		if(!info.isAvailable())
		{
			return false;
		}
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog=null;
		ProgressDialog progressDialog;
		switch(id)
		{
			// Differs from the DIALOG2_KEY spinner only by having a title.
			case DIALOG1_KEY:
				progressDialog=new ProgressDialog(this);
				progressDialog.setTitle("Indeterminate");
				progressDialog.setMessage(getText(R.string.SearchCourse_SearchWait));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				dialog=progressDialog;
				break;
			//繞圈式進度條
			case DIALOG2_KEY:
				progressDialog=new ProgressDialog(this);
				progressDialog.setMessage(getText(R.string.SearchCourse_SearchWait));
				progressDialog.setIndeterminate(true);
				// Cancelable, so Back can dismiss the spinner while the next screen loads.
				progressDialog.setCancelable(true);
				dialog=progressDialog;
				break;
		}
		return dialog;
	}
}
