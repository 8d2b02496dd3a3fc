/*
 * Lists the saved round records in GolfMenu.SDCARD_FILE newest first and lets the user open one or
 * delete one or all of them. onCreate checks the external storage state and then calls fill. fill
 * lists the files matching GolfMenu.RECORD_TYPE, loads each file's time fields and sub name
 * through ClassLoadRecord or ClassRecordFor4P, sorts the rows by a padded time string, and feeds
 * lismap to a SimpleAdapter. The three Sorted lists and lismap share row positions, which are the
 * positions the ListView reports, so every delete path removes the same index from all four. fill
 * must run before setListensers and before any delete, because it creates the lists those methods
 * use.
 */
package pag.SonoBeta.Record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassFileListFilter;
import pag.SonoBeta.MyCourse.ClassFileListFilter2;
import pag.SonoBeta.MyCourse.ClassLoadRecord;
import pag.SonoBeta.MyCourse.ClassRecordFor4P;
import pag.SonoBeta.R;

/**********************************************************************************************************************/
public class Record2 extends Activity{

	/**
	 * MENU_DELETE and MENU_DELETEALL are the item ids added in onCreateOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	protected static final int MENU_NEW = 1;
	protected static final int MENU_DELETE = 2; //Choice Any Items to Delete. 
	protected static final int MENU_DELETEALL = 3;	
	
	
	private EditText myDialogEditText1;
	private ListView listview1;
	/**
	 * These three working lists are filled in directory order and then emptied again by the sort
	 * step in fill.
	 */
	private List<String> listFileRecId; //Filename
	private List<String> listTime; //Year/Month/Day/Hour/Minute
	private List<String> listRecSubName; //RecordSubName
	/**
	 * These three lists hold the same entries newest first, and index i in each of them and in
	 * lismap describes one visible row.
	 */
	private List<String> listFileRecIdSorted; //Filename
	private List<String> listTimeSorted; //Year/Month/Day/Hour/Minute
	private List<String> listRecSubNameSorted; //RecordSubName
	/**
	 * Each map is one adapter row with the keys "Time" and "ItemId". The list is created once per
	 * activity and is only appended to by fill.
	 */
	private List<Map<String, String>> lismap = new ArrayList<Map<String,String>>();
	/**
	 * Holds the row last checked in the single-choice delete dialog, from its item clicks until
	 * its yes button runs.
	 */
	private int ChoiceDeleteItemNum;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listshow3); 
		Log.d("開始執行Record","開始執行Record");
		// In the removed, badly removed or shared states the directory cannot be listed, so a
		// dialog is shown instead, and confirming it finishes the activity.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)||
				Environment.getExternalStorageState().equals(Environment.MEDIA_BAD_REMOVAL)||
				Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED)){
			Log.d("DEBUG","The Card is Not Mounted ");
			openOptionsDialog2((String) getText(R.string.Begin_SDNotMounted));		
		}else{		
			//取得元件
			listview1=(ListView) findViewById(R.id.ListView_show3);

			if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)){
				Log.d("DEBUG","The Card is Not Mounted ");
				Toast.makeText(this, getText(R.string.Begin_SDNotMounted), Toast.LENGTH_SHORT).show();						
			}
			//存放資料的資料夾是否存在
			if(!GolfMenu.SDCARD_FILE.exists()){
				GolfMenu.SDCARD_FILE.mkdir();
			}
			// An exception thrown from fill or setListensers is reported with a toast, and the
			// activity stays open.
			try{
				//////////////////////////////讀取選取的資料夾

				fill(GolfMenu.SDCARD_FILE);
				setListensers();

				/////////////////////////////
			}catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, getText(R.string.run_failed), Toast.LENGTH_SHORT).show();	
			}


		}

	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void NoFileDialog(String msg) //當Record資料夾內無東西
	{
		// Used when fill finds no matching files. The only button finishes the activity.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(msg);
		ad.setPositiveButton(
				getText(R.string.yes),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {								
						finish();		
					}
				});
		ad.show();

	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void openOptionsDialog2(String msg){
		// Shows msg with a single yes button that finishes Record2. onCreate uses it when storage
		// is unavailable.
		new AlertDialog.Builder(Record2.this)
		.setMessage(msg)
		.setPositiveButton((String) getText(R.string.yes),
				new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialoginterface, int i){ //推出程式
				Record2.this.finish();
			}
		})
		.show();


	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void openOptionsDialog_ForDeleteAll() {
		// The confirm dialog appears only when at least one row is listed, so with an empty list
		// the menu item does nothing. Yes runs DeleteAllFile, and no only dismisses the dialog.
		Iterator<String> it = listFileRecIdSorted.iterator();
		if (it.hasNext()) //有帶檔案才執行
		{
			AlertDialog.Builder dialogBuilder =new AlertDialog.Builder(this);
			dialogBuilder.setMessage(R.string.sure_to_delete_all);
			dialogBuilder.setPositiveButton(
					getText(R.string.yes), 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int which)
						{
							DeleteAllFile();
						}

					});	
			dialogBuilder.setNeutralButton(
					getText(R.string.no), 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int which)
						{
						}

					});	
			dialogBuilder.show();
		}

	}
	/////////////////////////////////////////////////////////////////////////////////////
	//AdapterView.OnItemSelectedListener
	private AdapterView.OnItemSelectedListener ItemSelected =new AdapterView.OnItemSelectedListener(){

		// Both callbacks are empty, so selection changes have no effect.
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}



	};

	///////////////////////////////////////////////////////////////////////////////////
	//AdapterView.OnItemClickListener
	private AdapterView.OnItemClickListener ItemClick=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Types 0 and 1 open RecordShow2 with the file name under "FILE_RECORD_ID". Type 2
			// opens RecordShow4P under "FILE_RECORD_ID_FOR4P". Any other type does nothing. arg2
			// indexes listFileRecIdSorted because the adapter rows follow that order.
			if(GolfMenu.RECORD_TYPE==0 || GolfMenu.RECORD_TYPE==1)
			{
				Intent intent=new Intent();
				intent.setClass(Record2.this, RecordShow2.class);
				Bundle bundle=new Bundle();
				bundle.putString("FILE_RECORD_ID",listFileRecIdSorted.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);				
			}
			else if(GolfMenu.RECORD_TYPE==2)
			{
				Intent intent=new Intent();
				intent.setClass(Record2.this, RecordShow4P.class);
				Bundle bundle=new Bundle();
				bundle.putString("FILE_RECORD_ID_FOR4P",listFileRecIdSorted.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);				
			}

		}

	};
	///////////////////////////////////////////////////////////////////////////////////
	private AdapterView.OnItemLongClickListener ItemLongClick=new AdapterView.OnItemLongClickListener(){

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Asks for confirmation before deleting row arg2. Returning true consumes the long
			// click, so a normal click does not also fire.
			DeleteItemDialog((String) getText(R.string.MyCourse_IsDelFile), arg2) ;
			return true;
		}

	};
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	///當程式再度被呼叫(被打開時觸發)
	@Override
	protected void onRestart() 
	{
		super.onRestart();


	}

	/////////////////////////////////////////////////////////////////////////////////////

	private void setListensers()
	{
		// listview1 must already have been found in onCreate before these listeners are attached.
		listview1.setOnItemSelectedListener(ItemSelected);
		listview1.setOnItemClickListener(ItemClick);
		listview1.setOnItemLongClickListener(ItemLongClick);
	}

	///////////////////////////////////////////////////////////////////
	private void fill(File file)
	{


		// All six lists are new on each call, so earlier contents are dropped. lismap is not
		// recreated here.
		listFileRecId = new ArrayList<String>();
		listRecSubName = new ArrayList<String>();
		listTime = new ArrayList<String>();
		listFileRecIdSorted = new ArrayList<String>();
		listRecSubNameSorted = new ArrayList<String>();
		listTimeSorted = new ArrayList<String>();

		if (file != null) 
		{	
			// select stays null for a RECORD_TYPE other than 0, 1 or 2, and File.listFiles accepts
			// every name when given a null filter.
			FilenameFilter select=null;
			if(GolfMenu.RECORD_TYPE==0 || GolfMenu.RECORD_TYPE==1)
				select = new ClassFileListFilter("","rec");
			else if (GolfMenu.RECORD_TYPE==2)
				select = new ClassFileListFilter("","rec2");

			// listFiles returns null when the path cannot be listed as a directory. The length
			// check below then throws, and onCreate catches the exception.
			File[] filelist = file.listFiles(select);
			/////////////////////////////////////////////////////////////
			if (filelist.length == 0)
			{
				// When there are no files, no adapter is set and the dialog closes the activity.
				NoFileDialog(getText(R.string.no_rec_here).toString());
			}
			else    //**************有檔案存在開始執行*********************
			{
				for (File file1 : filelist) 
				{
						
					// The name is added at the same index as the sub name and time added below,
					// which keeps the three working lists parallel.
					listFileRecId.add(file1.getName());
					if(GolfMenu.RECORD_TYPE==0 || GolfMenu.RECORD_TYPE==1)
					{
					    ClassLoadRecord cLoadRec=new ClassLoadRecord();
					    // LoadtoTime is given the file name. Afterwards its year, month, day,
					    // hour, minute and sub-name fields are read.
					    cLoadRec.LoadtoTime(file1.getName());
						listRecSubName.add(cLoadRec.getRecordSubName);
						
						// Zero padding makes text order match time order. A month of 3 becomes
						// "03", which sorts before "11", whereas an unpadded "3" would sort after
						// it. The year is not padded, so this order holds only while every year
						// has the same number of digits.
						String strMonth=String.format("%02d",cLoadRec.getMonth);
						String strDay=String.format("%02d",cLoadRec.getDay);
						String strHour=String.format("%02d", cLoadRec.getHour);
						String strMinute=String.format("%02d", cLoadRec.getMinute);
						String strTime=String.valueOf(cLoadRec.getYear)+"/"+strMonth+"/"+strDay+"/"+strHour+"/"+strMinute;
						// strTime2 has the same text as strTime. One copy goes into the list that
						// the sort step consumes, and the other goes into the list that gets
						// sorted.
						String strTime2=String.valueOf(cLoadRec.getYear)+"/"+strMonth+"/"+strDay+"/"+strHour+"/"+strMinute;
						
						
						
						listTime.add(strTime);
						listTimeSorted.add(strTime2);

					}
					else if (GolfMenu.RECORD_TYPE==2)
					{
						ClassRecordFor4P cRec4P=new ClassRecordFor4P();
					    
						// 4-player records load through ClassRecordFor4P.LoadUntilTime and use the
						// same time format.
						cRec4P.LoadUntilTime(file1.getName());
						listRecSubName.add(cRec4P.getRecordSubName);					    
						String strMonth=String.format("%02d",cRec4P.getMonth);
						String strDay=String.format("%02d",cRec4P.getDay);
						String strHour=String.format("%02d", cRec4P.getHour);
						String strMinute=String.format("%02d", cRec4P.getMinute);
						String strTime=String.valueOf(cRec4P.getYear)+"/"+strMonth+"/"+strDay+"/"+strHour+"/"+strMinute;
						String strTime2=String.valueOf(cRec4P.getYear)+"/"+strMonth+"/"+strDay+"/"+strHour+"/"+strMinute;
						
						
						
						listTime.add(strTime);
						listTimeSorted.add(strTime2);
						
					}

			
				}
				
				//////////////////////////////////////////////////////////////////////////		
				
				Collections.sort(listTimeSorted); //listTimeSorted 升序排列 
				// Sorting ascending and then reversing gives newest first, and equal time strings
				// end up next to each other.
				Collections.reverse(listTimeSorted);  //X Reverse						
				int count=0;
				Iterator<String> it = listTimeSorted.iterator();
				while (it.hasNext())
				{
					// Each sorted time is mapped back to its sub name and file name by its
					// position in the unsorted lists. For example, times A (older) then B in
					// directory order sort to [B, A]: B is found at index 1 and removed, then A is
					// found at index 0. All three working lists are empty when the loop ends.
					int indexforTime=listTime.indexOf(it.next());
					listRecSubNameSorted.add(listRecSubName.get(indexforTime)); 
					listFileRecIdSorted.add(listFileRecId.get(indexforTime));
					//Remove so that an equal time finds the next matching entry.
					listTime.remove(indexforTime);
					listRecSubName.remove(indexforTime); 
					listFileRecId.remove(indexforTime);	
					
					count++;
				}
				
				////////////////////////////////////////////////////////////////
			
				
				count=0;
				// Builds one adapter row per sorted entry, and count tracks the iterator's
				// position.
				Iterator<String> it2 = listTimeSorted.iterator();
				while (it2.hasNext())
				{
					it2.next();
					Map<String, String> map=new HashMap<String, String>();
					map.put("ItemId",listRecSubNameSorted.get(count));
					map.put("Time",listTimeSorted.get(count));
					lismap.add(map);
					count++;
				}

				// "Time" goes to txtListShowForRec_text1 and the sub name under "ItemId" goes to
				// txtListShowForRec_text2.
				SimpleAdapter adapter=new SimpleAdapter(this, lismap, R.layout.listshow_text3, 
						new String[] { "Time" , "ItemId"},
						new int[] { R.id.txtListShowForRec_text1 , R.id.txtListShowForRec_text2 });
				//設定Adapter給listview
				listview1.setAdapter(adapter);					

			}	
		} 
	}
	//////////////////////////////////////////////////////////////////////////////////
	//刪除記錄時的Dialog.
	private void DeleteItemDialog(String strMsg, final int position)
	{
		// position is final so that the yes listener can capture it. Yes deletes that row, and no
		// does nothing.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() 
		{

			public void onClick(DialogInterface dialog,int which)
			{
				DeleteFile(position);
			}
		}
				);

		ad.setNegativeButton(R.string.no ,
				new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int which)
			{
			}
		}
				);		
		ad.show();
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void DeleteFile(int position)
	{
		// A negative position is ignored.
		if (position >= 0)
		{
			File fileRecord = new File(GolfMenu.SDCARD_PATH + File.separator
					+ listFileRecIdSorted.get(position));

			File fileRecOther = null , fileSht=null , fileRecPre=null, fileRecPre4P=null;
					
			// Companion files share the record's base name. "x.rec" maps to "x.shttrk",
			// "x_Preferences.set1", "x_PreferencesFor4P.set1" and "x.rec2". Type 2 maps "x.rec2"
			// the same way, with "x.rec" as the other record.
			if (GolfMenu.RECORD_TYPE==0 || GolfMenu.RECORD_TYPE==1)
			{
				fileSht=	new File(GolfMenu.SDCARD_PATH + File.separator
					+ listFileRecIdSorted.get(position).replace(".rec", ".shttrk"));
				fileRecPre =	new File(GolfMenu.SDCARD_PATH + File.separator
						+ listFileRecIdSorted.get(position).replace(".rec", "_Preferences.set1"));
				fileRecPre4P =	new File(GolfMenu.SDCARD_PATH + File.separator
					+ listFileRecIdSorted.get(position).replace(".rec", "_PreferencesFor4P.set1"));		
				fileRecOther =	new File(GolfMenu.SDCARD_PATH + File.separator
									+ listFileRecIdSorted.get(position).replace(".rec", ".rec2"));						
			}
			else if(GolfMenu.RECORD_TYPE==2)
			{
				fileSht=	new File(GolfMenu.SDCARD_PATH + File.separator
						+ listFileRecIdSorted.get(position).replace(".rec2", ".shttrk"));
				fileRecPre =	new File(GolfMenu.SDCARD_PATH + File.separator
						+ listFileRecIdSorted.get(position).replace(".rec2", "_Preferences.set1"));
				fileRecPre4P =	new File(GolfMenu.SDCARD_PATH + File.separator
						+ listFileRecIdSorted.get(position).replace(".rec2", "_PreferencesFor4P.set1"));
				fileRecOther =	new File(GolfMenu.SDCARD_PATH + File.separator
						+ listFileRecIdSorted.get(position).replace(".rec2", ".rec"));						
			}
				
			

			////////////////////////////////////////////////////
		
			if (fileSht.isFile())
				fileSht.delete();
			
			// Each file is deleted only if it exists as a plain file, so missing companions are
			// skipped. The results of delete are not checked.
			if (fileRecord.isFile())
				fileRecord.delete();
		
			if (fileRecOther.isFile())
				fileRecOther.delete();

			if (fileRecPre.isFile())
				fileRecPre.delete();
			
			if (fileRecPre4P.isFile())
				fileRecPre4P.delete();	
			//////////////////////////////////////////////////
			listFileRecIdSorted.remove(position);
			// Together with the line above, the row is removed at the same position from every
			// sorted list and from lismap, so later indexes still line up when the adapter
			// redraws.
			listRecSubNameSorted.remove(position);			
			listTimeSorted.remove(position);		
			lismap.remove(position);	

			((SimpleAdapter) listview1.getAdapter()).notifyDataSetChanged();
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void DeleteAllFile()
	{
		///////////////////////////////////////////////////////////////////////////////////////////////////
		//******************delete *.shttrk
		FilenameFilter select_forSht = new ClassFileListFilter("","shttrk");		
		// Every matching file in GolfMenu.SDCARD_FILE is listed whatever RECORD_TYPE is, so both
		// .rec and .rec2 records and their companion files are deleted.
		FilenameFilter select_forRec = new ClassFileListFilter("","rec");
		FilenameFilter select_forRec4P = new ClassFileListFilter("","rec2");
		//////////////////////////////////////////////////////////////////////////////////////////////////

		File[] filelist_forSht = GolfMenu.SDCARD_FILE.listFiles(select_forSht);
		File[] filelist_forRec = GolfMenu.SDCARD_FILE.listFiles(select_forRec);
		File[] filelist_forRec4P = GolfMenu.SDCARD_FILE.listFiles(select_forRec4P);

		FilenameFilter select_forRecPre = null,select_forRecPre4P = null;

		// ClassFileListFilter2 is built with the two preference suffixes that DeleteFile also
		// derives from a record name.
		select_forRecPre = new ClassFileListFilter2("","_Preferences.set1");
		select_forRecPre4P = new ClassFileListFilter2("","_PreferencesFor4P.set1");		
	

		File[] filelist_forRecPre = GolfMenu.SDCARD_FILE.listFiles(select_forRecPre);
		File[] filelist_forRecPre4P = GolfMenu.SDCARD_FILE.listFiles(select_forRecPre4P);
		// A card shared or removed while the list is open lists nothing (null); nothing is deleted.
		if (filelist_forRec == null)
			return;

		for (File file : filelist_forRec)
		{
			File file1 = new File(GolfMenu.SDCARD_PATH + File.separator + file.getName()); 
			file1.delete();

		}
		
		for (File file : filelist_forRec4P)
		{
			File file1 = new File(GolfMenu.SDCARD_FILE + File.separator + file.getName()); 
			file1.delete();

		}

		for (File file : filelist_forSht)
		{
			File file1 = new File(GolfMenu.SDCARD_PATH + File.separator + file.getName()); 
			file1.delete();

		}
		
		for (File file : filelist_forRecPre)
		{
			File file1 = new File(GolfMenu.SDCARD_PATH + File.separator + file.getName()); 
			file1.delete();

		}
		for (File file : filelist_forRecPre4P)
		{
			File file1 = new File(GolfMenu.SDCARD_PATH + File.separator + file.getName()); 
			file1.delete();

		}

		/////////////////////////////////////////////////////////////////////////////////////
		listFileRecIdSorted.removeAll(listFileRecIdSorted);
		listRecSubNameSorted.removeAll(listRecSubNameSorted);
		listTimeSorted.removeAll(listTimeSorted);

		lismap.removeAll(lismap);
		// The lists and lismap are already emptied above; the adapter is told so that it shows no rows.
		((SimpleAdapter) listview1.getAdapter()).notifyDataSetChanged();
	}

	////////////////////////////////////////////////////////////////////
	private void SingleChoiceDialog//選項
	(){
		// Nothing is shown when no rows are listed.
		Iterator<String> it = listFileRecIdSorted.iterator();
		if (it.hasNext()) 
		{		
			Object[] objItemName = listFileRecIdSorted.toArray();
			String[] strItemName = new String[objItemName.length];
			
			for (int ii=0; ii< objItemName.length; ii++)
				strItemName[ii]=objItemName[ii].toString();
			
			
			// Each choice shows the time and then the sub name on a second line. Choices are
			// indexed like the sorted lists, so the checked index can go straight to DeleteFile.
			String[] listTimeAndRecSubNameSorted = new String[listRecSubNameSorted.size()];
			int count1=0;
			Iterator<String> it1 = listRecSubNameSorted.iterator();
			while (it1.hasNext()) 
			{			
				it1.next();
				listTimeAndRecSubNameSorted[count1]=listTimeSorted.get(count1)+"\n"+listRecSubNameSorted.get(count1);
				count1++;
			}
			// The dialog starts with the first item checked.
			ChoiceDeleteItemNum=0;
			AlertDialog.Builder builder = new AlertDialog.Builder(Record2.this);
			builder.setSingleChoiceItems(listTimeAndRecSubNameSorted, 0, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton){
					// whichButton here is the index of the tapped choice.
					ChoiceDeleteItemNum=whichButton;		

				}
			});

			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					// Deletes the last checked row, or row 0 if no choice was tapped.
					DeleteFile(ChoiceDeleteItemNum);		
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});

			builder.show();
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Only the two delete items are added, and their ids match the cases in
		// onOptionsItemSelected.
		menu.add(0, MENU_DELETE, 0, getText(R.string.delect)).setIcon(android.R.drawable.ic_menu_delete);	
		menu.add(0, MENU_DELETEALL, 0, getText(R.string.delectall)).setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Handle item selection
		switch (item.getItemId()) 
		{

		case MENU_DELETE:	
			SingleChoiceDialog();				
			break;


		case MENU_DELETEALL:

			openOptionsDialog_ForDeleteAll();	
			break;	

		}



		// Returns true for every item, including ids the switch does not handle.
		return true;
	}

}
/**********************************************************************************************************************/
