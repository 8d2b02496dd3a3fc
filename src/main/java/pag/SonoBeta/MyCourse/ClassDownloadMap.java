/*
 * Reads a map package from a stream in the constructor. A 512-byte block is decoded with the given
 * key, and its first 144 bytes are 18 pairs of little-endian ints; the second int of each pair is
 * the size of one map. The 18 maps are then collected in order into list_byte_MapData. The first
 * map is built from the tail of the decoded block plus raw stream bytes, and the rest are read
 * raw.
 */
package pag.SonoBeta.MyCourse;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 說明:下載新增地圖，解壓縮處理檔案
 *
 */
public class ClassDownloadMap {

	public int [][] iFileHeadInfo ;
	public List<byte[]> list_byte_MapData;
	


	/**
	 * 說明:讀取新增地圖檔案
	 * @param stream 地圖檔案資料
	 * @param IMEI 解碼的key
	 * @throws IOException
	 */
	ClassDownloadMap(FileInputStream stream,String IMEI) throws IOException {

		byte[] byIMEI = IMEI.getBytes();
		//////////////////////////////////////// FileHeadInfo-Read//////////////////////////////////////
		byte [] by512 = new byte[512];
		stream.read(by512);
		by512 = new ClassDeCode1(by512 , byIMEI).getDeCodeForByte;
		int countforby512 = 0;

		iFileHeadInfo = new int [2][18];
		list_byte_MapData = new ArrayList<byte[]>();
		for(int i = 0; i<18;i++){
			// Bytes go from low to high, so 0x10, 0x27, 0, 0 yield 10000.
			iFileHeadInfo[0][i] =  (by512[countforby512]&0xff) | ((by512[countforby512+1]&0xff)<<8) | ((by512[countforby512+2]&0xff)<<16) | ((by512[countforby512+3]&0xff)<<24)	;				

			countforby512 +=4;

			iFileHeadInfo[1][i] =  (by512[countforby512]&0xff) | ((by512[countforby512+1]&0xff)<<8) | ((by512[countforby512+2]&0xff)<<16) | ((by512[countforby512+3]&0xff) << 24)	;				
			countforby512 += 4;
		}
		list_byte_MapData = new ArrayList<byte[]>();
		//////////////////////////////////////// MapData-Read//////////////////////////////////////
		checkMapSize(iFileHeadInfo[1][0], 72, stream);
		byte [] byMapOne = new byte [iFileHeadInfo[1][0]];

		// the last 72 bytes of the 512-byte block start the first map
		for(int i = 440 ;i <512 ;i++){
			// These 72 bytes were decoded along with the header, while the rest of map 0 and all
			// later maps are taken from the stream as stored.
			byMapOne[i-440] = by512[i];
		}
		// the rest of the first map follows in the stream
		byte [] byMapOneP2 = new byte [iFileHeadInfo[1][0]-72];
		stream.read(byMapOneP2);
		
		for(int i = 72 ;i < iFileHeadInfo[1][0];i++){
			byMapOne[i] = byMapOneP2[i-72];
		}	

		list_byte_MapData.add(byMapOne);

		for(int i = 1 ;i < 18;i++){

			// Logs how many bytes the stream still reports as available before each map.
			int ioffset = stream.available();
			Log.d("downloadMap","offset" + ioffset);

			checkMapSize(iFileHeadInfo[1][i], 0, stream);
			byte [] byMap = new byte [iFileHeadInfo[1][i]];
			stream.read(byMap);

			list_byte_MapData.add(byMap);	
		}
		int offset = stream.available();
		Log.d("downloadMap","offset" + offset);
	}

	/**
	 * Runs before any map array is allocated. It rejects a size smaller than the part already held
	 * in the header block, or one needing more bytes than available() reports. For example, size
	 * 1000 with 72 in the header needs at least 928 bytes left.
	 */
	private static void checkMapSize(int size, int inHeader, FileInputStream stream) throws IOException {
		if (size < inHeader || size - inHeader > stream.available()) {
			throw new IOException("invalid map size: " + size);
		}
	}
}
