/*
 * Fetches the states of the country picked on the previous screen, parses the reply into a state
 * id list and a name list, and shows the names. Picking a state saves it as the preferred state
 * and opens CityListSearch with the state id added to the incoming extras. onCreate sends the
 * request synchronously, handlResult fills the lists and showlist builds the view. The parsing
 * therefore finishes before showlist checks for an empty result. Returning to this screen closes
 * it when GolfMenu's forwarding type is 1 or 2.
 */
package pag.SonoBeta.GetCourse_Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

public class StateListSearch extends Activity{

	private static final int DIALOG1_KEY = 0;
	private static final int DIALOG2_KEY = 1;
    private ListView listview2;
    private TextView txtshowinfo2;
    /**
     * Extras from the previous screen; SA_NUM is added to this same bundle, so CityListSearch also
     * receives CT_NUM.
     */
    private Bundle bundle;
    /**
     * listSA[i] is the id and listState[i] the name of the same state, so one list position
     * indexes both.
     */
    private List<String> listState,listSA;
    private String strCt_Num,strResult;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);// this screen calls the web service on the UI thread

		setContentView(R.layout.listshow);
		Log.d("開始執行StateListSearch","開始執行StateListSearch");
		listview2 = (ListView)findViewById(R.id.ListView_show);
		listSA = new ArrayList<String>();
		listState = new ArrayList<String>();
		
		
		bundle = this.getIntent().getExtras();
		strCt_Num = bundle.getString("CT_NUM");
		//去取得所在國家的州資訊
		String uriAPI = GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_GetStateList.aspx?CountryID="+strCt_Num;
		HttpPost httpRequest =new HttpPost(uriAPI);
		try
		{
			// This blocks until the reply arrives; a failure or a status other than 200 only shows
			// a toast and leaves the screen without a list.
			HttpResponse httpResponse=new DefaultHttpClient().execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode()==200)
			{			
				strResult = EntityUtils.toString(httpResponse.getEntity());
				//去除不必要的字元
				handlResult();
				showlist();
			}
			else
			{
				Toast.makeText(StateListSearch.this,getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			Toast.makeText(StateListSearch.this,getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(StateListSearch.this,getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(StateListSearch.this,getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
    protected void onRestart() {
		super.onRestart();
		removeDialog(DIALOG2_KEY);
		if(GolfMenu.iFORWARDING_TYPE ==1 || GolfMenu.iFORWARDING_TYPE ==2)
		{
			finish();
		}		
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		removeDialog(DIALOG2_KEY);			
	}	
	
	private void showlist ()
    {
		// An empty list, whether from an unparsable reply or from no states, shows run_failed, and
		// confirming closes the screen.
		if(listState.isEmpty()== true)
		{
				//alert dialog then close the window 
				openOptionsDialog2(getText(R.string.run_failed).toString());
		}
		else
		{
			ArrayAdapter<String> adapter_text1 =
			new ArrayAdapter<String>(StateListSearch.this,R.layout.listshow_text,listState);
			listview2.setAdapter(adapter_text1);
			listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
		        @Override
		        public void onItemClick(final AdapterView parent, final View v, 
		        		final int position, final long id) {
					Log.d("StateListClick","true");
					// The progress dialog stays until this screen pauses, when onPause removes it.
					showDialog(DIALOG2_KEY);
					// The pick is stored as the preferred state so that showlist preselects it on
					// a later visit.
					GolfMenu.cPREFERENCES.State = listSA.get(position);
					GolfMenu.cPREFERENCES.WriteFile();
					Intent intent=new Intent();
					intent.setClass(StateListSearch.this, CityListSearch.class);
					bundle.putString("SA_NUM",listSA.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
					
			});
			
			// If the saved preferred state is in this list, its row is scrolled to and focused.
			int index_pre = listSA.indexOf(GolfMenu.cPREFERENCES.State);
			if(index_pre!=-1)
			{
				listview2.setSelection(index_pre);
				listview2.requestFocus();
			}
		}
	}
    
    //表單資訊為空時的提醒
	private void openOptionsDialog2(String strMsg) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.yes),
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				finish();
		}});
		ad.show();
	}  
	
	/**
	 * Reads the bracketed body as a run of quoted strings taken four at a time, ignoring braces.
	 * The 2nd string of each group is the state id and the 4th is the name. For {"a":"7","b":"X"}
	 * the strings are a, 7, b and X, which gives id 7 and name X.
	 */
	private void handlResult()
	{
		
        //去除不必要的字元
        int indexstart = strResult.indexOf("[");
        int indexend = strResult.lastIndexOf("]");
        if(indexstart == -1 ||indexend == -1)
        {
        	//打不到目標
        	return;
        }
        // Drops the brackets. An empty "[]" leaves nothing, so showlist shows the empty-list dialog.
        strResult = strResult.substring(indexstart+1,indexend);
        StringBuffer strbufResult = new StringBuffer(strResult);
        int index1=-1,index2=-1;
        int type1 = 0;
        // type1 cycles 0 to 3 and back, skipping, reading the id, skipping and reading the name,
        // so each full group adds one entry to each list.
        while(true)
        {            	 	
        	if(type1==0)
        	{
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		type1++;
        	}
        	else if(type1==1)
        	{
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		
        		listSA.add((String)strbufResult.subSequence(index1+1, index2));            		
        		type1++;
        	}
        	else if(type1==2)
        	{
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		type1++;
        	}
        	else if(type1==3)
        	{
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		
        		listState.add((String)strbufResult.subSequence(index1+1, index2));
        		type1=0;
        	}
        	
        	
        	// The loop stops once no further opening quote is found, which after a complete last
        	// group happens at the next step 0.
        	if(index1<0 )
        	{
        		break;
        	}
        }	
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		//設置dialog屬性
	    switch(id) {
	    case DIALOG1_KEY: {
	        ProgressDialog progDialog1 = new ProgressDialog(StateListSearch.this);
	        progDialog1.setTitle("Indeterminate");
	        progDialog1.setMessage(getText(R.string.SearchCourse_SearchWait));
	        progDialog1.setIndeterminate(true);
	        progDialog1.setCancelable(true);
	        return progDialog1;
	    }
	    case DIALOG2_KEY: {
	        //regular progress dialog with message
	    	ProgressDialog progDialog2 = new ProgressDialog(StateListSearch.this); 
	    	progDialog2.setMessage(getText(R.string.SearchCourse_SearchWait));
	    	progDialog2.setIndeterminate(true);
	    	progDialog2.setCancelable(true);
	        return progDialog2;
	    }
	    default:
	        return null;
	    }
	}
}
