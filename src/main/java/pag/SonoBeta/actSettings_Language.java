/*
 * Shows ten fixed language labels in a plain list. No click listener is attached, so tapping a row
 * changes nothing.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class actSettings_Language extends Activity
{ 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_language);
		ListView listview=(ListView)findViewById(R.id.lisSettings_Language1); //物件與元件繫結
		// Labels are hard-coded here rather than taken from string resources, so they are not
		// translated.
		String[] string1={"語言1","語言2","語言3","語言4","語言5","語言6","語言7","語言8","語言9","語言10"};
		ArrayAdapter<String> adapter_text=new ArrayAdapter<String>
										(this,android.R.layout.simple_list_item_1,string1);//adapter 物件將 Array 資料加入
		listview.setAdapter(adapter_text);  
	}
}
