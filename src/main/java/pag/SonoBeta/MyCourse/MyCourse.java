/*
 * Lists the course files in GolfMenu.SDCARD_FILE, reads each one's display name through
 * ClassSonoCourse, and lets the user open or delete them. fill builds two parallel lists:
 * listItemsID holds file names and listItemsName holds display names, and the adapter is bound to
 * the name list. Every later change removes or clears both lists at the same index, then calls
 * notifyDataSetChanged. Taps pass the file name, not the display name, to SelectHole. Deleting
 * always goes through a confirmation dialog, reached from a long press, the Delete menu's
 * single-choice list or Delete all, and it also removes the course's map and object files.
 */
package pag.SonoBeta.MyCourse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

/**
 * The downloaded courses (*.cos in the sonocaddie folder), shown by course name. A tap opens the
 * course in SelectHole; a course chosen elsewhere with "go to play" (GolfMenu.COURSEID) opens at once.
 */
public class MyCourse extends Activity{
	private ListView listview1;
	
	private List<String> listItemsID;   //file names
	private List<String> listItemsName; //course names, in the same order
	private ArrayAdapter<String> fileList;
	/**
	 * The row picked in SingleChoiceDialog; it is kept in a field because the radio-item listener
	 * and the Yes listener are separate callbacks.
	 */
	private int ChoiceDeleteItemNum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_course);
		Log.d("開始執行MyCourse", "開始執行MyCourse");
		// Only a removed or badly removed card stops the screen; any other storage state goes on
		// to list files.
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_REMOVED) || 
				Environment.getExternalStorageState().equals( Environment.MEDIA_BAD_REMOVAL)){
			Log.d("DEBUG", "The Card is Not Mounted ");
			openOptionsDialog2((String) getText(R.string.Begin_SDNotMounted));
		}else{
			listview1 = (ListView)findViewById(R.id.ListView_show);
			if (!GolfMenu.SDCARD_FILE.exists()) 
			{      
				GolfMenu.SDCARD_FILE.mkdir();
			}    
			
			// If fill throws, setListensers is skipped as well, so rows already added do not
			// respond to taps or long presses.
			try
			{      
				fill(GolfMenu.SDCARD_FILE);      
				setListensers();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, getText(R.string.run_failed), Toast.LENGTH_SHORT).show();
			}
			
			// "go to play": open the course just chosen, once
			if (!GolfMenu.COURSEID.equals(""))
			{
				String strFileCourseId = GolfMenu.COURSEID;
				GolfMenu.COURSEID = "";
				OpenCourse(strFileCourseId);
			}
		}
	}
	
	/**
	 * Has a single button, and that button finishes the activity, so a missing card never reaches
	 * the list.
	 */
	private void openOptionsDialog2(String msg)
    {
    	new AlertDialog.Builder(this)
    	.setMessage(msg)    	
    	.setPositiveButton(
				(String) getText(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MyCourse.this.finish();
					}
				}).show();
    }
	
	/**
	 * Yes deletes every listed course; No only dismisses the dialog.
	 */
	private void openOptionsDialog_ForDeleteAll() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(R.string.sure_to_delete_all);
		dialogBuilder.setPositiveButton(getText(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DeleteAllFile();
					}
				});
		
		dialogBuilder.setNeutralButton(getText(R.string.no), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialogBuilder.show();
	}
	
	private void setListensers()
	{
		listview1.setOnItemClickListener(ItemClick);
		listview1.setOnItemLongClickListener(ItemLongClick);
	}
	
	/**
	 * strFileCourseId is a file name such as "US10210030001.cos", and SelectHole receives it under
	 * the key FILE_COURSE_ID.
	 */
	private void OpenCourse(String strFileCourseId)
	{
		Intent intent = new Intent();
		intent.setClass(MyCourse.this, SelectHole.class);
		Bundle bundle = new Bundle();
		bundle.putString("FILE_COURSE_ID", strFileCourseId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 點選後開啟
			Log.d("MyCourseClick", "true");
			// listItemsID and the adapter's listItemsName share one order, so the row position
			// indexes the file name.
			OpenCourse(listItemsID.get(position));
		}
	};
	
	 private void fill(File file) throws Exception
     {
		listItemsID = new ArrayList<String>();
		listItemsName = new ArrayList<String>();
		if(file!=null){
			// The device id is read once and handed to getCourseNameSubOnly for every file.
			TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String IMEI = telMgr.getDeviceId();
			
			// The adapter wraps listItemsName itself, so later add, remove or clear calls on that
			// list, followed by notifyDataSetChanged, update the rows without building a new
			// adapter.
			fileList = new ArrayAdapter<String>(this, R.layout.listshow_text, listItemsName);       
			listview1.setAdapter(fileList);
			
			FilenameFilter select = new ClassFileListFilter("", "cos");
			// listFiles returns null when the folder is missing or unreadable; the length check
			// then throws, and onCreate's catch shows run_failed.
			File[] filelist = file.listFiles(select);
			// With an empty folder the toast appears, but the loop and notifyDataSetChanged still
			// run and leave an empty list.
			if (filelist.length == 0)
			{
				Toast.makeText(this, getText(R.string.no_file_here), Toast.LENGTH_SHORT).show();
			}
			for (File file1 : filelist) {
				// The name shown is the course's sub name, read from the course file itself.
				FileInputStream stream_forGetCourse = new FileInputStream(file1);
				listItemsName.add(new ClassSonoCourse().getCourseNameSubOnly(stream_forGetCourse, IMEI));
				stream_forGetCourse.close();
				// The file name is added only after its display name was read, so a file whose
				// name read throws adds to neither list.
				listItemsID.add(file1.getName());
			}
			fileList.notifyDataSetChanged();
		}
     }

	private AdapterView.OnItemLongClickListener ItemLongClick = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			DeleteItemDialog((String) getText(R.string.MyCourse_IsDelFile), position);
			// consumed, so the course does not also open
			return true;
		}
	};
	
	/**
	 * position is final so the Yes listener can capture it; nothing is deleted until Yes is
	 * pressed.
	 */
	private void DeleteItemDialog(String strMsg, final int position) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(R.string.yes, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DeleteFile(position);
			}
		});
		ad.setNegativeButton(R.string.cancel, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.show();
	}
	
	/** Deletes a course file with the map and object files of the same course. */
	private void DeleteCourse(String strFileCourseId) {
		// Each delete result is ignored, so a course without some of these companion files is
		// still removed from the list.
		new File(GolfMenu.SDCARD_PATH + File.separator + strFileCourseId).delete();
		// replace swaps every ".cos" in the name: "US10210030001.cos" becomes
		// "US10210030001.colmap", and the lines below produce ".stlmap" and ".objcos" the same
		// way.
		new File(GolfMenu.SDCARD_PATH + File.separator + strFileCourseId.replace(".cos", ".colmap")).delete();
		new File(GolfMenu.SDCARD_PATH + File.separator + strFileCourseId.replace(".cos", ".stlmap")).delete();
		new File(GolfMenu.SDCARD_PATH + File.separator + strFileCourseId.replace(".cos", ".objcos")).delete();
	}
	
	private void DeleteFile(int position) {
		/* 刪除檔案與列表上的檔名 */
		if (position >= 0 && position < listItemsID.size()) {
			DeleteCourse(listItemsID.get(position));
			listItemsID.remove(position);
			listItemsName.remove(position);
			fileList.notifyDataSetChanged();
		}
	}
	
	private void DeleteAllFile() {
		// The files are deleted in this loop and the lists are cleared only afterwards; removing
		// entries inside the for-each would throw ConcurrentModificationException.
		for (String strFileCourseId : listItemsID) {
			DeleteCourse(strFileCourseId);
		}
		listItemsID.clear();
		listItemsName.clear();
		fileList.notifyDataSetChanged();
	}
	
	private void SingleChoiceDialog() {
		// The names are copied when the dialog opens, so the choice index refers to the list as it
		// was at that moment.
		String[] strItemName = listItemsName.toArray(new String[listItemsName.size()]);
		// the dialog opens with the first item checked
		ChoiceDeleteItemNum = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(strItemName, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						ChoiceDeleteItemNum = whichButton;
					}
				});
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// With an empty list, the index stays 0 and DeleteFile ignores it.
				DeleteFile(ChoiceDeleteItemNum);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}
	
	 /**
	  * The two ids only need to differ from each other, so that onOptionsItemSelected can tell the
	  * items apart.
	  */
	 protected static final int MENU_DELETE = Menu.FIRST+1;       
	 protected static final int MENU_DELETEALL = Menu.FIRST+2;
	 
	 @Override    public boolean onCreateOptionsMenu(Menu menu)    {    
		 super.onCreateOptionsMenu(menu);          
		 menu.add(0, MENU_DELETE, 0, getText(R.string.delect));          
		 menu.add(0, MENU_DELETEALL, 0, getText(R.string.delectall));          
		 return true;     
	 }          
	 
	@Override    
	public boolean onOptionsItemSelected(MenuItem item)    
	{    
		//處理MENU
		super.onOptionsItemSelected(item);    
		// Any other item id falls through, and the method returns true all the same.
		switch(item.getItemId())         
		{        
			case MENU_DELETE:
				SingleChoiceDialog();
				break;
			case MENU_DELETEALL:
				openOptionsDialog_ForDeleteAll();
				break;
		}         
		return true;    
	}

}
