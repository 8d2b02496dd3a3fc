/*
 * Lets the user choose between the two record versions labelled Setting_1p_Ver and Setting_4p_Ver.
 * The choice is saved in GolfMenu.RECORD_TYPE and in a one-byte file under GolfMenu.SDCARD_PATH,
 * and then the screen closes.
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

public class actSettings_Record extends Activity
{
	private ListView listview;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listshow2);//使用listshow 畫面層配置
		String[] string1;
		
		string1=new String[]
		{
				(String)getText(R.string.Setting_1p_Ver),
				(String)getText(R.string.Setting_4p_Ver)
		};
		
		listview=(ListView)findViewById(R.id.ListView_show); //物件與元件繫結
		ArrayAdapter<String> adapter_text=
			new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice
					,string1);
		listview.setAdapter(adapter_text);  
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Codes 0 and 1 both check the first row and code 2 checks the second; any other code
		// leaves neither row checked.
		if(GolfMenu.RECORD_TYPE == 1||GolfMenu.RECORD_TYPE == 0)
			listview.setItemChecked(0, true);
		else if(GolfMenu.RECORD_TYPE == 2) 
			listview.setItemChecked(1, true);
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
			// Row 0 stores code 0 and row 1 stores code 2, so code 1 is never written here. For
			// example, a stored 1 shows row 0 checked and becomes 0 once that row is tapped.
			if(listview.getCheckedItemPosition()==0)
			{
				GolfMenu.RECORD_TYPE=0;
			} else if(listview.getCheckedItemPosition()==1)
			{
				GolfMenu.RECORD_TYPE=2;
			}
			File FileRecordType = new File(
					GolfMenu.SDCARD_PATH + "/RecordType.set1");
			
			// The file is rewritten as one byte holding the code; a failure is only printed and
			// the screen still closes with the new in-memory value.
			try (FileOutputStream myStream = new FileOutputStream( FileRecordType ))
			{
				myStream.write( GolfMenu.RECORD_TYPE );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			actSettings_Record.this.finish();
		}
	};
}
