/*
 * Activity that lists the record files found in GolfMenu.SDCARD_FILE. Tapping a row opens
 * RecordShow2 with that file's name. A long press or the options menu deletes one file or all of
 * them, each after a confirming dialog. The shared state is listItemsID: fill builds it and hands
 * it to the ListView's adapter, and row positions and delete positions index into it. onCreate
 * runs fill before setListensers, so the list exists before any listener can read it.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassFileListFilter;
import pag.SonoBeta.R;

public class Record extends Activity{
	private ListView listview1;
	private EditText myDialogEditText1;
	
	/**
	 * File names in listing order. The adapter is built over this same list, so row position N is
	 * element N and any change must be followed by notifyDataSetChanged.
	 */
	private List<String> listItemsID;
	/**
	 * Index checked in the single-choice delete dialog, read when its yes button is pressed.
	 */
	private int ChoiceDeleteItemNum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listshow);
		Log.d("開始執行Record", "開始執行Record");
		// Only the removed and bad-removal card states show the dialog that closes the activity;
		// every other state goes on to build the list.
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_REMOVED) || 
				Environment.getExternalStorageState().equals( Environment.MEDIA_BAD_REMOVAL)){
			Log.d("DEBUG", "The Card is Not Mounted ");
			openOptionsDialog2((String) getText(R.string.Begin_SDNotMounted));
		}else{
			listview1 = (ListView)findViewById(R.id.ListView_show);
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED) )   
			{     
				Log.d("DEBUG", "The Card is Not Mounted ");         
				Toast.makeText(this, getText(R.string.Begin_SDNotMounted), Toast.LENGTH_SHORT).show();
			}     
			// mkdir creates only the last path level, so this needs the parent directory to exist
			// already.
			if (!GolfMenu.SDCARD_FILE.exists()) 
			{      
				GolfMenu.SDCARD_FILE.mkdir();
			}    
			
			// Any exception from fill or setListensers lands in the catch below. In that case the
			// no-file toast shows and the row listeners stay unset.
			try
			{      
				fill(GolfMenu.SDCARD_FILE);      
				setListensers();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, getText(R.string.no_file_here), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void openOptionsDialog2(String msg)
    {
    	new AlertDialog.Builder(this)
    	.setMessage(msg)    	
    	.setPositiveButton(
				(String) getText(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Closing the activity is the only action offered once the card is
						// missing.
						Record.this.finish();
					}
				}).show();
    }
	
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
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	private void setListensers()
	{
		listview1.setOnItemSelectedListener(ItemSelected);
		listview1.setOnItemClickListener(ItemClick);
		listview1.setOnItemLongClickListener(ItemLongClick);
	}

	private AdapterView.OnItemSelectedListener ItemSelected = new AdapterView.OnItemSelectedListener(){

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
		}
		
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	};
	
	private AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 點選後開啟
			Log.d("MyCourseClick", "true");
			Intent intent = new Intent();
			intent.setClass(Record.this, RecordShow2.class);
			// Positions map straight to the list, e.g. tapping the third row gives position 2 and
			// the third file name.
			Object [] objItems = listItemsID.toArray();
			Bundle bundle = new Bundle();
			bundle.putString("FILE_RECORD_SUBNAME", (String)objItems[position]);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	 private void fill(File file)    
     {
		// A fresh list is built on each call and becomes the one the new adapter wraps.
		listItemsID = new ArrayList<String>();
		if(file!=null){
			
			// Only files accepted by ClassFileListFilter built from "" and "rec" are listed; the
			// same filter is used when deleting all.
			FilenameFilter select = new ClassFileListFilter("", "rec");
			File[] filelist = file.listFiles(select);
			// Reading filelist[0] throws when the listing is empty or null, so in those cases
			// onCreate's catch shows the no-file toast instead of an empty list.
			Log.d("filelist", "filelist="+filelist[0].toString());
			for (File file1 : filelist) {
				listItemsID.add(file1.getName());
			}
			ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.listshow_text, listItemsID);       
			listview1.setAdapter(fileList);
		}
     }

	private AdapterView.OnItemLongClickListener ItemLongClick = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			DeleteItemDialog((String) getText(R.string.MyCourse_IsDelFile), position);
			// The long press is consumed, so the record does not also open under the dialog.
			return true;
		}
	};
	
	/**
	 * position is final so the yes-button listener can capture it and delete that row later.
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
	
	private void DeleteFile(int position) {
		/* 刪除檔案與列表上的檔名 */
			if (position >= 0 && position < listItemsID.size()) {
			// The path is rebuilt from GolfMenu.SDCARD_PATH and the stored name rather than from a
			// File kept from the listing.
			File fileRecord = new File(GolfMenu.SDCARD_PATH + File.separator
					+ listItemsID.get(position));
			fileRecord.delete();
			// remove takes an int here, so it removes by index rather than by matching a string.
			listItemsID.remove(position);
				// The adapter wraps listItemsID itself; it is told of the removal so that the list
				// shows it.
				((ArrayAdapter<?>) listview1.getAdapter()).notifyDataSetChanged();
			}
	}
	
	private void DeleteAllFile() {
		FilenameFilter select_forRec = new ClassFileListFilter("", "rec");
    	// The directory is listed again, so this deletes the files matched now, not only the names
    	// shown.
    	File[] filelist_forRec = GolfMenu.SDCARD_FILE.listFiles(select_forRec);
    	// A shared or removed card lists nothing (null), and an empty list has no adapter to tell.
    	if (filelist_forRec == null || listItemsID.isEmpty())
    		return;
    	for (File file1 : filelist_forRec) {
    		File file_forRec = new File(GolfMenu.SDCARD_PATH + File.separator + file1.getName());
			file_forRec.delete();
		}
    	// Removing all of a list's own elements empties it, the same as clear.
    	listItemsID.removeAll(listItemsID);	
    	((ArrayAdapter<?>) listview1.getAdapter()).notifyDataSetChanged();
	}
	
	private void SingleChoiceDialog() {
		// setSingleChoiceItems needs a String array, so the names are copied into one.
		Object[] objItemName = listItemsID.toArray();
		String[] strItemName = new String[objItemName.length];
		for (int ii = 0; ii < objItemName.length; ii++) {
			strItemName[ii] = objItemName[ii].toString();
		}
		// the dialog opens with the first item checked
		ChoiceDeleteItemNum = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The 0 passed here is the initially checked row and matches the reset of
		// ChoiceDeleteItemNum above it. Confirming without tapping a row therefore deletes the
		// first file.
		builder.setSingleChoiceItems(strItemName, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						ChoiceDeleteItemNum = whichButton;
					}
				});
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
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
	  * IDs are offset from Menu.FIRST. onCreateOptionsMenu adds only MENU_DELETE and
	  * MENU_DELETEALL.
	  */
	 protected static final int MENU_NEW = Menu.FIRST+0;       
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
		// Any other item ID matches no case and only gets the true result.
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
