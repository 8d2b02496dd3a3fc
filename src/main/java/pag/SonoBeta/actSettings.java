/*
 * Shows a two-row settings menu: tapping row 0 opens the distance-unit screen and row 1 opens the
 * record-type screen.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class actSettings extends Activity
{
	private ListView listview; //ListView 裡面載入陣列

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listshow2);//使用listshow 畫面層配置
		// Listeners are attached once here; onResume replaces only the adapter on the same
		// ListView, so they stay attached.
		showSettings();
		setListensers();
	}
	
	//顯示設定於List
	private void showSettings()
	{
		listview=(ListView)findViewById(R.id.ListView_show);
		String[] string1=
			{
				getText(R.string.distance_unit).toString(),
				getText(R.string.record2).toString()
			};
		ArrayAdapter<String> adapter_text=
			new ArrayAdapter<String>
		(this,android.R.layout.simple_list_item_1,string1);
		listview.setAdapter(adapter_text);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebuilding on each resume reloads the labels after a sub-screen returns; on first launch
		// the list is therefore filled twice, once from onCreate and once here.
		showSettings(); //顯示設定
	}
	
	private void setListensers() //設定監聽事件
	{
		listview.setOnItemSelectedListener(ItemSelected);
		listview.setOnItemClickListener(ItemClick);	
	}
	
	//選擇Listivew中其中一項
	private ListView.OnItemSelectedListener ItemSelected=
		new ListView.OnItemSelectedListener() //選項選定
	{
		public void onItemSelected(AdapterView<?> parent,
				View view,int position,long id)
		{
		}
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};
	
	private ListView.OnItemClickListener ItemClick=
		new ListView.OnItemClickListener() //點擊
	{
		public void onItemClick(AdapterView<?> parent,View view,
										int position,long id) 
		{
			Intent it=new Intent();
			// The array has exactly two entries, so positions 0 and 1 are the only ones that can
			// arrive.
			switch(position)
			{
			case 0:
				Log.d("settings_DistanceUnit Click","true");
				it.setClass(actSettings.this,actSettings_DisUnit.class);
				startActivity(it);	
				break;
			case 1:
				Log.d("settings_Record Click","true");
				it.setClass(actSettings.this,actSettings_Record.class);
				startActivity(it);	
				break;
			}
		}
	};
}
