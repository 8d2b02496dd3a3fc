/*
 * Shows one hole of a recorded round at a time: the hole's map image scaled to the screen, a ball
 * icon at each recorded shot, and a "Hole N" label, with taps at the bottom switching holes.
 * onCreate goes on only when both the shot-track file and the course's .colmap file exist under
 * GolfMenu.SDCARD_PATH, and it reads both with the device ID. It first loads the shot track and
 * takes its hole count, then loads the map and decodes the ball icon. Next it builds the current
 * hole's bitmap and pixel lists, and finally it attaches DrawView. Each hole change rebuilds
 * mapBitmap, shotPixelX and shotPixelY through handleChangeForColorMapPlay before redrawing.
 */
package pag.SonoBeta.Record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassDownloadMap2;
import pag.SonoBeta.MyCourse.ClassGetDstPoint;
import pag.SonoBeta.MyCourse.ClassShotTrack;
import pag.SonoBeta.R;

public class ShotTrackShow extends Activity { 
    
	private View drawView;
	private Bitmap mapBitmap; //儲存地圖圖片
	private Bitmap shotBallIcon; //球
	
	private String courseId, shotTrackFileId; //球場ID,戰鬥紀錄檔ID
	
	private Bundle bundle;
	private int holeCount; //果嶺個數
	/**
	 * Zero-based index into the map images and shotTrack.cHole, shown to the user as holeIndex+1.
	 */
	private int holeIndex; //目前果嶺
	
	private ClassDownloadMap2 colorMap; //色彩地圖
	private ClassShotTrack shotTrack; //戰鬥紀錄
	
	/**
	 * Parallel lists: entry i of each is the screen position of shot i of the current hole.
	 */
	private List<Integer> shotPixelX; //球的像素座標
	private List<Integer> shotPixelY; 
	
	/**
	 * Set by ViewForColorMapPlay from the decoded ball drawable, and needed by onDraw from the
	 * first draw on.
	 */
	private static int shotBallIconHeight,shotBallIconWidth;	
	
	//Bitmap高資料大小
	private static float mapHeight = (float) ((float) GolfMenu.ACT_HEIGHT *(1.0));
    
    /**
     * The RECORDID extra names the .colmap file and FILESHOTTRACKID names the shot-track file. If
     * either file is missing, no content view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        
        bundle=this.getIntent().getExtras();
        courseId=bundle.getString("RECORDID");
        shotTrackFileId=bundle.getString("FILESHOTTRACKID");
        // Created before the load so that loadShotTrackFile can fill it.
        shotTrack = new ClassShotTrack(); //初始化,預設第一洞            
		holeIndex = 0;
		        
		//檢查目前路徑是否存在戰鬥紀錄檔,目前路徑是否存在地圖資料
		if(IsHaveShotTrackFile()&&IsHaveColorMapFile()){
			//有戰鬥紀錄和地圖資料檔
			
			// 取得戰鬥紀錄資料
			loadShotTrackFile();
			// 取得果嶺個數
			holeCount = shotTrack.getHoleCount;

            // 取得彩色地圖資料
	        loadColorMapFile();  
	        // A map file that cannot be read leaves colorMap null: the screen then stays empty, as
	        // it does without a map file.
	        if (colorMap == null)
	        	return;
	        //建立戰鬥紀錄view
	        ViewForColorMapPlay();  
	        //處理戰鬥紀錄view
	        handleChangeForColorMapPlay(); 
	        // Created only after handleChangeForColorMapPlay, so the first onDraw finds mapBitmap
	        // and both pixel lists already set.
	        drawView = new DrawView(this);  
	        setContentView(drawView);            
			            
		}                        
    } 
    
    public class DrawView extends View {   
    	
    	private Paint paintText = new Paint(); //文字繪圖
    	private Paint paintDraw = new Paint(); //影像繪圖	    	
    	/**
    	 * Sizes scale from a 480-pixel-wide reference. On a 720-wide screen, small text is 90,
    	 * large text 108, offset 3 and halfTextHeight 54.
    	 */
    	private int textSizeSmall = (int) ((60.0) * (float) GolfMenu.ACT_WIDTH/480); //小字體大小
    	private int textSizeLarge = (int) ((72.0) * (float) GolfMenu.ACT_WIDTH/480); //大字體大小
    	private float offset = (float) (((float) GolfMenu.ACT_WIDTH / 480)*2); //畫面間隔    	
    	private float halfTextHeight = (float) ((textSizeLarge)*(0.5)); //半個大字體高度 
    	
    	public DrawView(Context context) {   
    		
    		//下方文字設定
    		super(context);   
    		paintText.setTextSize(textSizeSmall);   
    		paintText.setFakeBoldText(true);
    		paintText.setColor(Color.BLACK); 
    		
    		//球
    		iconMatrix = new Matrix();
    		
    	} 
    	
    	//圖片轉換 
    	private Matrix matrix; 
    	//圖片轉換 
    	private Matrix iconMatrix;
            
    	/**
    	 * Stretches the map to exactly ACT_WIDTH by mapHeight, the same size handed to
    	 * ClassGetDstPoint, so the shot pixels line up with the image.
    	 */
    	@Override
    	protected void onDraw(Canvas canvas) {   
    		   
    		//地圖圖片 
    		matrix = new Matrix();
    		    		
    		//取得地圖圖片高度
    		int mapImgHeight = mapBitmap.getHeight();    		
    		//取得地圖圖片寬度
    		int mapImgWidth = mapBitmap.getWidth(); 
    		//按螢幕大小縮放圖片為螢幕大小
    		matrix.setScale((float) GolfMenu.ACT_WIDTH / mapImgWidth , mapHeight / mapImgHeight);		
    		
    		//畫地圖背景
    		canvas.drawBitmap(mapBitmap, matrix, paintDraw);
    		
    		//畫球位置
    		int i = 0;    		
    		// The loop variable only counts shots; i indexes both pixel lists.
    		for ( @SuppressWarnings("unused")
			Integer  shotPixelXTemp :shotPixelX)
    		{   
    			//取得球icon比例
    			float iconScale=(float)((((float) GolfMenu.ACT_WIDTH / shotBallIconWidth)*(0.13541666666666666))*(0.66666666666666666)) ;
    			// The icon's width becomes about 0.0903 of ACT_WIDTH whatever the drawable's size,
    			// for example about 43 pixels on a 480-wide screen.
    			iconMatrix.setScale(iconScale, iconScale);
    			
    			// A scaled copy is made for each shot on every draw.
    			Bitmap iconBitmap=Bitmap.createBitmap(shotBallIcon, 0,0, shotBallIconWidth,shotBallIconHeight, iconMatrix, true);
    			
    			//在中心點上顯示
    			canvas.drawBitmap(iconBitmap, shotPixelX.get(i)-(iconBitmap.getWidth()/2.0f) , shotPixelY.get(i)-(iconBitmap.getHeight()/2.0f), paintDraw);
    			
    			i ++;
    		}    		    		    
    		
    		//顯示下方"Hole x"
    		paintText.setTextSize(textSizeSmall);   
    		paintText.setTextAlign(Paint.Align.CENTER);
    		
    		//黑色字陰影
    		paintText.setColor(Color.BLACK); 
    		// The label is drawn three times. A black copy shifted right and down by offset serves
    		// as a shadow, then white is drawn at the position and again shifted left, which
    		// widens the white text.
    		canvas.drawText("Hole" + (holeIndex + 1), ((float) GolfMenu.ACT_WIDTH) * 0.375f + offset, GolfMenu.ACT_HEIGHT-halfTextHeight + offset, paintText);
    		//白色字填入
    		paintText.setColor(Color.WHITE); 
    		canvas.drawText("Hole" + (holeIndex + 1), ((float) GolfMenu.ACT_WIDTH) * 0.375f, GolfMenu.ACT_HEIGHT-halfTextHeight, paintText);
    		//白色字向左偏移再畫一次
    		canvas.drawText("Hole" + (holeIndex + 1), ((float) GolfMenu.ACT_WIDTH) * 0.375f - offset, GolfMenu.ACT_HEIGHT-halfTextHeight, paintText);
    		
    		//設定文字Align為Left    
    		paintText.setTextSize(textSizeSmall);   
    		paintText.setTextAlign(Paint.Align.LEFT);    		
        }    
    	
    	//觸控事件
    	@Override	
		public boolean onTouchEvent(MotionEvent event)	{
    		
    		float x=event.getX();
    		float y=event.getY();
        	
    		// Only ACTION_DOWN is acted on, and returning true for every event keeps the view
    		// receiving the rest of the gesture.
    		switch (event.getAction()) {
    		
    		case MotionEvent.ACTION_DOWN://0
             //左下角點,上一個球洞
    			if(y>=GolfMenu.ACT_HEIGHT * 0.8 && y<=GolfMenu.ACT_HEIGHT && x >= 0 && x <= GolfMenu.ACT_WIDTH * 0.25){
    				
    				// A tap in the bottom fifth of the screen, in the left quarter, selects the
    				// previous hole, wrapping from the first hole to the last.
    				if (holeIndex == 0) { //第一洞,顯示最後一洞
    					holeIndex = holeCount - 1;
    				} else {
    					holeIndex--;
    				}  					
    				//處理戰鬥紀錄
    				handleChangeForColorMapPlay();   				
    				//再繪製 
    				postInvalidate();
    				// Stops here so the next-hole check below is not reached.
    				break;
    			} 
    			
    			//右下角點,下一個球洞
    			if(y>=GolfMenu.ACT_HEIGHT * 0.8&& y<=GolfMenu.ACT_HEIGHT && x >= GolfMenu.ACT_WIDTH * 0.5 && x <= GolfMenu.ACT_WIDTH * 0.75){

    				 //最後一洞,顯示第一洞
    				if (holeIndex == holeCount - 1) {
    					// A tap in the bottom fifth with x between half and three quarters of the
    					// width selects the next hole, wrapping from holeCount-1 back to 0. Taps
    					// anywhere else change nothing.
    					holeIndex = 0;
    				} else {//下一洞
    					holeIndex++;
    				}
    				
    				//處理戰鬥紀錄                   				
    				handleChangeForColorMapPlay();				
    				//再繪製
    				postInvalidate();																							
    			}                                                   	
                break;
    		}
			return true;
    	}    	
    } 
    
    //為果嶺地圖輪播的view
    private void ViewForColorMapPlay() {
    	//球    	
    	shotBallIcon = BitmapFactory.decodeResource(this.getResources(),  R.drawable.ball);
    	// Sets the static icon size that onDraw uses to scale and crop the icon.
    	shotBallIconHeight=shotBallIcon.getHeight();
    	shotBallIconWidth=shotBallIcon.getWidth();
    }

    /*
     * 為果嶺地圖輪播--執行實際工作的函數
     */
    private void handleChangeForColorMapPlay() {

    	//取得地圖圖片Hole index
		byte[] blob = colorMap.list_byte_MapData.get(holeIndex);
		// Decodes the current hole's image from the map's per-hole byte list, so holeIndex must be
		// below that list's size.
		mapBitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
		
		 // 利用球的經緯度換算成其在地圖圖片中的座標
        shotPixelX = new ArrayList<Integer>(); //clear
        // Fresh lists on every call, so the previous hole's shots are dropped.
        shotPixelY = new ArrayList<Integer>(); //clear
        
        // With no shots, both lists stay empty and only the map and label are drawn.
        int shotCount=shotTrack.cHole[holeIndex].ShotCount;
        
        if(shotCount!=0){
        		        	
        	int shotPixelXTemp=0,shotPixelYTemp=0;	        	
        	// m walks ShotLon and ShotLat in step, and the loop runs once per ShotLon entry.
        	int m=0;
        	
        	//球點座標轉換,將球點座標轉成實際map座標資輸和畫面X軸較正
        	for(@SuppressWarnings("unused")
			Double ShotLon:shotTrack.cHole[holeIndex].ShotLon) {
	        	
	        	//取得球經緯度
	        	double getPh_Y = shotTrack.cHole[holeIndex].ShotLon.get(m);
	        	double getPh_X = shotTrack.cHole[holeIndex].ShotLat.get(m);
	        	
	        	//左上角經緯度
	        	double LU_y = shotTrack.cHole[holeIndex].LU_Lat;
	        	// The hole map's corner coordinates, angle and ratio are passed with the target
	        	// size (int)mapHeight by ACT_WIDTH, the same size onDraw stretches the map to.
	        	double LU_x = shotTrack.cHole[holeIndex].LU_Lon;	    		
	    		//右下角經緯度
	        	double RD_y = shotTrack.cHole[holeIndex].RD_Lat;
	        	double RD_x = shotTrack.cHole[holeIndex].RD_Lon;
	        	//地圖角度
	        	short getAngle = shotTrack.cHole[holeIndex].getAngle;
	        	//地圖比例
	        	short getRatio = shotTrack.cHole[holeIndex].getRatio;

	        	//只計算戰鬥紀錄中的座標
	    		ClassGetDstPoint getDstPoint = new ClassGetDstPoint(LU_y,LU_x,RD_y,RD_x,getAngle,getRatio,holeIndex,getPh_X,getPh_Y,(int) mapHeight,GolfMenu.ACT_WIDTH);
	    					    		
	    		//轉換圖片為按手機螢幕縮放
	    		shotPixelXTemp= getDstPoint.getPointX;
	    		// Shot m's pixel goes to index m of both lists.
	    		shotPixelX.add(shotPixelXTemp);
	    		
	    		shotPixelYTemp= getDstPoint.getPointY;
	    		shotPixelY.add(shotPixelYTemp);    	    		    				
	    		
	    		m ++;
        	}           	
        }
    }    
    
    //取得彩色地圖檔，名字:courseId + ".colmap"
	private void loadColorMapFile() {
		//取得地圖路徑
		File colorMapFile = new File(GolfMenu.SDCARD_PATH
				+ File.separator + courseId + ".colmap");
		// The map file is passed with the device ID to ClassDownloadMap2, and closed whatever
		// happens.
		try (FileInputStream fis1 = new FileInputStream(colorMapFile)) { 
			
			//取得imei code
    		TelephonyManager imei = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
    		// Any exception from opening the file, reading the device ID or ClassDownloadMap2
    		// lands in the catch below.
    		String getImei= imei.getDeviceId();					    						    	
			
			//開啟彩色地圖檔
			colorMap = new ClassDownloadMap2(fis1,getImei);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//取得ShotTrack檔
	private void loadShotTrackFile(){
		//取得imei code
		TelephonyManager imei = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		// The same device ID is used here as in loadColorMapFile, and LoadFile receives it with
		// the FILESHOTTRACKID file name.
		String getImei= imei.getDeviceId();					    						    	
		
		//利用imei code 讀取戰鬥紀錄
		shotTrack.LoadFile(shotTrackFileId,getImei);
	}
	
	//檢查戰鬥紀錄是否存在
    private boolean IsHaveShotTrackFile() {     	
    	//取得戰鬥紀錄檔路徑
        File dirFile = new File(GolfMenu.SDCARD_PATH + File.separator + shotTrackFileId);
        
        // isFile is false both for a missing path and for a directory.
        return dirFile.isFile();
    }
    
    //檢查彩色地圖是否存在
    private boolean IsHaveColorMapFile() {    	
    	//取得彩色地圖路徑
        File dirFile = new File(GolfMenu.SDCARD_PATH + File.separator
                + courseId + ".colmap");
        
        // Builds the same path as loadColorMapFile, so this check guards that load.
        return dirFile.isFile();
    }
}
