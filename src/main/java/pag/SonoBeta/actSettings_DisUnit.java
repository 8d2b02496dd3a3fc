/*
 * Lets the user pick a distance unit from a single-choice list. The choice is stored in
 * GolfMenu.DIS_UNIT_TYPE and in a one-byte file under GolfMenu.SDCARD_PATH, and then the screen
 * closes.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

public class actSettings_DisUnit extends Activity
{
	private ListView listview;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listshow2);//使用listshow 畫面層配置
		
		// Array order defines the stored code: 0 yard, 1 miles, 2 km, 3 m. actSearch reads these
		// codes to pick km or mile labels.
		String[] string1 =
		{
				(String)getText(R.string.yard),
				(String)getText(R.string.miles),
				(String)getText(R.string.km),
				(String)getText(R.string.m)
		};
		listview=(ListView)findViewById(R.id.ListView_show); //物件與元件繫結
		//adapter 物件將 Array 資料加入
		ArrayAdapter<String> adapter_text=
			new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice
					,string1);
		listview.setAdapter(adapter_text);  
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Pre-checks the row whose index equals the current code, so the list shows the saved unit
		// when it opens.
		listview.setItemChecked(GolfMenu.DIS_UNIT_TYPE, true);
		setListensers();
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
			Log.d("settings_RecordType Click","true");
			// In single-choice mode the tapped row is already checked when this runs, so tapping
			// km stores 2.
			GolfMenu.DIS_UNIT_TYPE=
				(byte)listview.getCheckedItemPosition();
			File FileDisUnitType = new File(
					GolfMenu.SDCARD_PATH + "/DistanceUnitType.set1");
			
			// FileOutputStream replaces any old content, and write(int) keeps only the low byte,
			// so the file holds exactly one byte; try-with-resources closes it even on failure.
			try (FileOutputStream myStream = new FileOutputStream( FileDisUnitType ))
			{
				myStream.write( GolfMenu.DIS_UNIT_TYPE );
			}
			catch( Exception e )
			{
				// A write failure is only printed; the in-memory unit has already changed and the
				// screen still closes.
				e.printStackTrace();
			}
			
			actSettings_DisUnit.this.finish();
		}
	};
}
