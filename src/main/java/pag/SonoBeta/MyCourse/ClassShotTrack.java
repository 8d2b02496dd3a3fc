/*
 * Keeps a shot track in memory and saves it as a binary file under the storage path. The file
 * holds three length-prefixed strings, a hole count and a six-byte time, then for each hole its
 * corners, angle, ratio, shot count and that many shots. NewFile fills the fields from a course
 * and writes them with no shots; LoadFile reads a file back into the fields; WriteFile writes
 * them, shots included. Coordinates go through ClassEnCode1 on writing and ClassDeCode1 on reading
 * with the caller's key. LoadFile's read order must match the write order byte for byte.
 */
package pag.SonoBeta.MyCourse;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pag.SonoBeta.GolfMenu;

public class ClassShotTrack {
	
	public String getShotTrackSubName = "";
	public String getFileShotTrackId = "";
	public String getShotTrackId = "";
	public short getYear = 0;
	public short getMonth = 0;
	public short getDay = 0;
	public short getHour = 0;
	public short getMinute = 0;
	public short getHoleCount = 0;
	/**
	 * Has one entry per hole and is sized to getHoleCount by NewFile or LoadFile. Both write
	 * methods need an entry at every index below getHoleCount.
	 */
	public ClassHoleForShotTrackAdd[] cHole;
	
	
	
	/**
	 * Per-hole data: two corner points in degrees, angle and ratio as given, and four parallel
	 * lists holding each shot's hour, minute, longitude and latitude. WriteFile reads all four
	 * lists at each index below ShotCount.
	 */
	public class ClassHoleForShotTrackAdd {
		public short Hole_Num = 0;
		public double LU_Lon = 0, LU_Lat = 0;
		public double RD_Lon = 0, RD_Lat = 0;
		public short getAngle = 0;
		public short getRatio = 0;
		public short ShotCount = 0;
		
		public List<Short> getHour = new ArrayList<Short>();
		public List<Short> getMinute = new ArrayList<Short>();
		public List<Double> ShotLon = new ArrayList<Double>();
		public List<Double> ShotLat = new ArrayList<Double>();
		
		/**
		 * Private, so only code inside ClassShotTrack creates holes.
		 */
		private ClassHoleForShotTrackAdd() {}
		
		public void NewHoleInfo(short Hole_Num, double LU_Lon, double LU_Lat, double RD_Lon, double RD_Lat, short getAngle, short getRatio) {
			this.Hole_Num = Hole_Num;
			this.LU_Lon = LU_Lon;
			this.LU_Lat = LU_Lat;
			this.RD_Lon = RD_Lon;
			this.RD_Lat = RD_Lat;
			this.getAngle = getAngle;
			this.getRatio = getRatio;
		}
	}
	
	
	
	/**
	 * Starts a track for cCos at the current local time, builds one hole per course hole, and
	 * writes the file at once. cCos.classSonoCosHole needs at least getHoleCount entries.
	 */
	public void NewFile(ClassSonoCourse cCos, String EnCodeKey) {
		byte[] byEnCodeKey = EnCodeKey.getBytes();
		getShotTrackId = cCos.getCourseID;
		getShotTrackSubName = cCos.getCourseNameSub;
		
		Calendar c = Calendar.getInstance();
		getYear = (short) c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January is stored as 1.
		getMonth = (short) (c.get(Calendar.MONTH) + 1);
		getDay = (short) c.get(Calendar.DAY_OF_MONTH);
		getHour = (short) c.get(Calendar.HOUR_OF_DAY);
		getMinute = (short) c.get(Calendar.MINUTE);
		
		getHoleCount = cCos.getHoleCount;
			
		// Padding to two digits keeps names fixed-width: month 3, day 7, hour 9 and minute 5 give
		// "03_07_09_05".
		String strMonth = String.format("%02d", getMonth);
		String strDay = String.format("%02d", getDay);
		String strHour = String.format("%02d", getHour);
		String strMinute = String.format("%02d", getMinute);
		
		getFileShotTrackId = getYear+"_"+strMonth+"_"+strDay+"_"+strHour+"_"+strMinute+"_"+getShotTrackId+".shttrk";
		
		cHole = new ClassHoleForShotTrackAdd[getHoleCount];
		
		for(int ii = 0; ii < getHoleCount; ii++) {
			cHole[ii] = new ClassHoleForShotTrackAdd();
			// The hole number is the zero-based index, so the first hole is numbered 0.
			cHole[ii].NewHoleInfo((short)ii, cCos.classSonoCosHole[ii].getLeftUpLongitude, cCos.classSonoCosHole[ii].getLeftUpLatitude, cCos.classSonoCosHole[ii].getRightDownLongitude, cCos.classSonoCosHole[ii].getRightDownLatitude, cCos.classSonoCosHole[ii].getAngle, cCos.classSonoCosHole[ii].getRatio);
		}
		
		String FileShtId_forShotTrack = GolfMenu.SDCARD_PATH+File.separator+getFileShotTrackId;
		
		// mkdir creates only the last folder level, so its parent must already exist.
		if(!GolfMenu.SDCARD_FILE.exists())
			GolfMenu.SDCARD_FILE.mkdir();
		
		FileOutputStream Ostream = null;
		try {
			Ostream = new FileOutputStream(FileShtId_forShotTrack);
			
			byte[] byShotTrackId = getShotTrackId.getBytes();
			// Each string is one length byte followed by its bytes in the platform default
			// charset. LoadFile reads the length as 0 to 255, so a string must stay within 255
			// bytes to read back.
			Ostream.write((byte)byShotTrackId.length);
			Ostream.write(byShotTrackId);
			
			byte[] byShtSubName = getShotTrackSubName.getBytes();
			Ostream.write((byte)byShtSubName.length);
			Ostream.write(byShtSubName);
			
			byte[] byFileShtId = getFileShotTrackId.getBytes();
			Ostream.write((byte)byFileShtId.length);
			Ostream.write(byFileShtId);
			
			// The hole count is a single byte, read back as 0 to 255.
			byte byHolecount = (byte) getHoleCount;
			Ostream.write(byHolecount);
			
			byte[] ShotTrackTime = new byte[6];
			// The year takes two bytes, high byte first. Month, day, hour and minute take one byte
			// each.
			ShotTrackTime[0] = (byte) ((getYear & 0xff00) >> 8);
			ShotTrackTime[1] = (byte) (getYear & 0xff);
			ShotTrackTime[2] = (byte) (getMonth);
			ShotTrackTime[3] = (byte) (getDay);
			ShotTrackTime[4] = (byte) (getHour);
			ShotTrackTime[5] = (byte) (getMinute);
			Ostream.write(ShotTrackTime);
			
			for (int ii = 0; ii < getHoleCount; ii++) {			
				short Hole_Num = cHole[ii].Hole_Num;
				double LU_Lon1 = cHole[ii].LU_Lon;
				double LU_Lat1 = cHole[ii].LU_Lat;
				double RD_Lon1 = cHole[ii].RD_Lon;
				double RD_Lat1 = cHole[ii].RD_Lat;
				short Angle1 = cHole[ii].getAngle;
				short Ratio1 = cHole[ii].getRatio;
				
				short ShotCount = cHole[ii].ShotCount;
				byte byHole_Num = (byte) Hole_Num;
				Ostream.write(byHole_Num);
				
				// coordinates are stored in hundredths of an arc second, encoded
				long LU_Lon1_sec = (long) ((LU_Lon1*360000.0)+0.5);
				// Each coordinate becomes a byte array from Class2Byte and is then passed through
				// ClassEnCode1 with the key. LoadFile reads exactly 8 bytes back per coordinate.
				byte[] byLU_Lon1_sec = new Class2Byte().LongToByteArray(LU_Lon1_sec);
				byLU_Lon1_sec = new ClassEnCode1(byLU_Lon1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byLU_Lon1_sec);
				
				long LU_Lat1_sec = (long) ((LU_Lat1*360000.0)+0.5);
				byte[] byLU_Lat1_sec = new Class2Byte().LongToByteArray(LU_Lat1_sec);
				byLU_Lat1_sec = new ClassEnCode1(byLU_Lat1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byLU_Lat1_sec);
				
				long RD_Lon1_sec = (long) ((RD_Lon1*360000.0)+0.5);
				byte[] byRD_Lon1_sec = new Class2Byte().LongToByteArray(RD_Lon1_sec);
				byRD_Lon1_sec = new ClassEnCode1(byRD_Lon1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byRD_Lon1_sec);
				
				long RD_Lat1_sec = (long) ((RD_Lat1*360000.0)+0.5);
				byte[] byRD_Lat1_sec = new Class2Byte().LongToByteArray(RD_Lat1_sec);
				byRD_Lat1_sec = new ClassEnCode1(byRD_Lat1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byRD_Lat1_sec);
				
				// Angle, ratio and shot count go out as two-byte arrays from Class2Byte without
				// the key.
				byte[] byAng = new Class2Byte().ShortToByteArray(Angle1);
				Ostream.write(byAng);
				
				byte[] byRat = new Class2Byte().ShortToByteArray(Ratio1);
				Ostream.write(byRat);
				
				// A hole built here has ShotCount 0, so no shot records follow and LoadFile reads
				// none.
				byte[] byShotCount = new Class2Byte().ShortToByteArray(ShotCount);
				Ostream.write(byShotCount);
			}
			
			Ostream.close();
		} catch (Exception e) {
			// Errors are only logged, so the file may be left incomplete.
			Log.d("error", "new Write ShotTrack Class error");
		} finally {
			// Closes the stream if the try failed before its own close. A second close on a closed
			// FileOutputStream has no effect.
			try { if (Ostream != null) Ostream.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Reads a file written by NewFile or WriteFile into the fields and replaces cHole. If the path
	 * is not a regular file, nothing changes. On an error, the fields keep whatever was read up to
	 * that point.
	 */
	public void LoadFile(String FileShotTrackId, String DeCodeKey) {
		byte[] byDeCodeKey = DeCodeKey.getBytes();
		
		String FileShtId_forShotTrack = GolfMenu.SDCARD_PATH+File.separator+FileShotTrackId;
		
		boolean file = new File(FileShtId_forShotTrack).isFile();
		FileInputStream stream_forShotTrack = null;
		try {
			if (file){
				stream_forShotTrack = new FileInputStream(FileShtId_forShotTrack);
				
				// read() gives the length as 0 to 255. The ShotTrackId bytes are decoded as ASCII
				// and the other two strings with the default charset.
				int ShotTrackId_length = stream_forShotTrack.read();
				byte[] byShotTrackId= new byte[ShotTrackId_length];
				
				stream_forShotTrack.read(byShotTrackId);
				getShotTrackId = new String(byShotTrackId, "ASCII");
				
				int ShotTrackSubName_length = stream_forShotTrack.read();
				byte[] byShtSubName = new byte[ShotTrackSubName_length];
				
				stream_forShotTrack.read(byShtSubName);
				getShotTrackSubName = new String(byShtSubName);
				
				int getFileShtId_length = stream_forShotTrack.read();
				byte[] byFileShtId = new byte[getFileShtId_length];
				
				stream_forShotTrack.read(byFileShtId);
				getFileShotTrackId = new String(byFileShtId);
				
				getHoleCount = (short) stream_forShotTrack.read();
				
				// Java evaluates the left read() first, so the first byte becomes the high byte,
				// matching the write order.
				getYear = (short) ((stream_forShotTrack.read() << 8) | stream_forShotTrack.read());
				getMonth = (short) stream_forShotTrack.read();
				getDay = (short) stream_forShotTrack.read();
				getHour = (short) stream_forShotTrack.read();
				getMinute = (short) stream_forShotTrack.read();
				
				// A new array drops any holes from an earlier load. Each new hole's shot lists
				// start empty and the shot loop appends to them.
				cHole = new ClassHoleForShotTrackAdd[getHoleCount];
				
				for (int ii = 0; ii < getHoleCount; ii++) {
					cHole[ii] = new ClassHoleForShotTrackAdd();
					
					short HoleNum = (short) stream_forShotTrack.read();
					cHole[ii].Hole_Num = HoleNum;
					
					byte[] byLU_Lon_sec = new byte[ 8 ];
					stream_forShotTrack.read(byLU_Lon_sec);
					byLU_Lon_sec = new ClassDeCode1(byLU_Lon_sec, byDeCodeKey).getDeCodeForByte;

					long LongLU_Lon_sec = new Class2Byte().ByteArrayToLong(byLU_Lon_sec);
					// Subtracting 0.5 reverses the writer's +0.5. A stored 45724444 gives
					// 45724443.5 / 360000 ≈ 127.0123431 degrees.
					cHole[ii].LU_Lon = (LongLU_Lon_sec-0.5) / 360000.0;
					
					byte[] byLU_Lat_sec = new byte[ 8 ];
					stream_forShotTrack.read(byLU_Lat_sec);
					byLU_Lat_sec = new ClassDeCode1(byLU_Lat_sec, byDeCodeKey).getDeCodeForByte;
					
					long LongLU_Lat_sec = new Class2Byte().ByteArrayToLong(byLU_Lat_sec);
					cHole[ii].LU_Lat = (LongLU_Lat_sec-0.5) / 360000.0;
					
					byte[] byRD_Lon_sec = new byte[ 8 ];
					stream_forShotTrack.read(byRD_Lon_sec);
					byRD_Lon_sec = new ClassDeCode1(byRD_Lon_sec, byDeCodeKey).getDeCodeForByte;
					
					long LongRD_Lon_sec = new Class2Byte().ByteArrayToLong(byRD_Lon_sec);
					cHole[ii].RD_Lon = (LongRD_Lon_sec-0.5) / 360000.0;
					
					byte[] byRD_Lat_sec = new byte[ 8 ];
					stream_forShotTrack.read(byRD_Lat_sec);
					byRD_Lat_sec = new ClassDeCode1(byRD_Lat_sec, byDeCodeKey).getDeCodeForByte;
					
					long LongRD_Lat_sec = new Class2Byte().ByteArrayToLong(byRD_Lat_sec);
					cHole[ii].RD_Lat = (LongRD_Lat_sec-0.5) / 360000.0;
					
					// Angle, ratio and shot count are decoded by Class2Byte alone, without the
					// key.
					byte[] byangle = new byte[2];
					stream_forShotTrack.read(byangle);
					short Angle = new Class2Byte().ByteArrayToShort(byangle);
					cHole[ii].getAngle = Angle;
					
					byte[] byratio = new byte[2];
					stream_forShotTrack.read(byratio);
					short Ratio = new Class2Byte().ByteArrayToShort(byratio);
					cHole[ii].getRatio = Ratio;
					
					byte[] byShotCount = new byte[2];
					stream_forShotTrack.read(byShotCount);
					short ShotCount = new Class2Byte().ByteArrayToShort(byShotCount);
					cHole[ii].ShotCount = ShotCount;
					
					// Each shot is an hour byte, a minute byte, then an encoded longitude and
					// latitude. The four lists grow together, so index jj names the same shot in
					// each.
					if(ShotCount!=0)
						for(int jj = 0; jj < ShotCount; jj++) {
							short hourInThatShot = (short) stream_forShotTrack.read();
							cHole[ii].getHour.add(hourInThatShot);
							
							short minuteInThatShot = (short) stream_forShotTrack.read();
							cHole[ii].getMinute.add(minuteInThatShot);
							
							byte[] byLon_sec = new byte[ 8 ];
							stream_forShotTrack.read(byLon_sec);
							byLon_sec = new ClassDeCode1(byLon_sec, byDeCodeKey).getDeCodeForByte;
							
							long LongLon_sec = new Class2Byte().ByteArrayToLong(byLon_sec);
							cHole[ii].ShotLon.add((LongLon_sec-0.5) / 360000.0);
							
							byte[] byLat_sec = new byte[ 8 ];
							stream_forShotTrack.read(byLat_sec);
							byLat_sec = new ClassDeCode1(byLat_sec, byDeCodeKey).getDeCodeForByte;
							
							long LongLat_sec = new Class2Byte().ByteArrayToLong(byLat_sec);
							cHole[ii].ShotLat.add((LongLat_sec-0.5) / 360000.0);
						}
				}
				
				stream_forShotTrack.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error", "LoadFile Class error");
		} finally {
			try { if (stream_forShotTrack != null) stream_forShotTrack.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Writes the current fields to FileShotTrackId in NewFile's layout, plus each hole's shot
	 * records. The header stores getFileShotTrackId as it stands, which need not equal
	 * FileShotTrackId.
	 */
	public void WriteFile(String FileShotTrackId, String EnCodeKey) {
		byte[] byEnCodeKey = EnCodeKey.getBytes();
		
		String FileShtId_forShotTrack = GolfMenu.SDCARD_PATH+File.separator+FileShotTrackId;
		
		if(!GolfMenu.SDCARD_FILE.exists())
			GolfMenu.SDCARD_FILE.mkdir();
		
		FileOutputStream Ostream = null;
		try {
			Ostream = new FileOutputStream(FileShtId_forShotTrack);
			
			byte[] byShotTrackId = getShotTrackId.getBytes();
			Ostream.write((byte)byShotTrackId.length);
			Ostream.write(byShotTrackId);
			
			byte[] byShtSubName = getShotTrackSubName.getBytes();
			Ostream.write((byte)byShtSubName.length);
			Ostream.write(byShtSubName);
			
			byte[] byFileShtId = getFileShotTrackId.getBytes();
			Ostream.write((byte)byFileShtId.length);
			Ostream.write(byFileShtId);
			
			byte byHolecount = (byte) getHoleCount;
			Ostream.write(byHolecount);
			
			byte[] ShotTrackTime = new byte[6];
			ShotTrackTime[0] = (byte) ((getYear & 0xff00) >> 8);
			ShotTrackTime[1] = (byte) (getYear & 0xff);
			ShotTrackTime[2] = (byte) (getMonth);
			ShotTrackTime[3] = (byte) (getDay);
			ShotTrackTime[4] = (byte) (getHour);
			ShotTrackTime[5] = (byte) (getMinute);
			Ostream.write(ShotTrackTime);
			
			for (int ii = 0; ii < getHoleCount; ii++) {			
				short Hole_Num = cHole[ii].Hole_Num;
				double LU_Lon1 = cHole[ii].LU_Lon;
				double LU_Lat1 = cHole[ii].LU_Lat;
				double RD_Lon1 = cHole[ii].RD_Lon;
				double RD_Lat1 = cHole[ii].RD_Lat;
				short Angle1 = cHole[ii].getAngle;
				short Ratio1 = cHole[ii].getRatio;
				
				short ShotCount = cHole[ii].ShotCount;
				byte byHole_Num = (byte) Hole_Num;
				Ostream.write(byHole_Num);
				
				// Adding 0.5 before the cast rounds a non-negative value to the nearest unit. For
				// example, 127.0123456 degrees times 360000 is 45724444.416; adding 0.5 gives
				// 45724444.916, which is stored as 45724444.
				long LU_Lon1_sec = (long) ((LU_Lon1*360000.0)+0.5);
				byte[] byLU_Lon1_sec = new Class2Byte().LongToByteArray(LU_Lon1_sec);
				byLU_Lon1_sec = new ClassEnCode1(byLU_Lon1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byLU_Lon1_sec);
				
				long LU_Lat1_sec = (long) ((LU_Lat1*360000.0)+0.5);
				byte[] byLU_Lat1_sec = new Class2Byte().LongToByteArray(LU_Lat1_sec);
				byLU_Lat1_sec = new ClassEnCode1(byLU_Lat1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byLU_Lat1_sec);
				
				long RD_Lon1_sec = (long) ((RD_Lon1*360000.0)+0.5);
				byte[] byRD_Lon1_sec = new Class2Byte().LongToByteArray(RD_Lon1_sec);
				byRD_Lon1_sec = new ClassEnCode1(byRD_Lon1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byRD_Lon1_sec);
				
				long RD_Lat1_sec = (long) ((RD_Lat1*360000.0)+0.5);
				byte[] byRD_Lat1_sec = new Class2Byte().LongToByteArray(RD_Lat1_sec);
				byRD_Lat1_sec = new ClassEnCode1(byRD_Lat1_sec, byEnCodeKey).getEnCodeForByte;
				Ostream.write(byRD_Lat1_sec);
				
				byte[] byAng = new Class2Byte().ShortToByteArray(Angle1);
				Ostream.write(byAng);
				
				byte[] byRat = new Class2Byte().ShortToByteArray(Ratio1);
				Ostream.write(byRat);
				
				byte[] byShotCount = new Class2Byte().ShortToByteArray(ShotCount);
				Ostream.write(byShotCount);
				
				// Only indices 0 to ShotCount-1 of the four lists are saved. A list shorter than
				// ShotCount makes get() throw, which ends the write there.
				if(ShotCount!=0)
					for(int jj = 0; jj < ShotCount; jj++) {
						short hourInThatShot = cHole[ii].getHour.get(jj);
						// Hour and minute are cast to one byte each and read back as 0 to 255.
						Ostream.write((byte) hourInThatShot);
						
						short minuteInThatShot = cHole[ii].getMinute.get(jj);
						Ostream.write((byte) minuteInThatShot);
						
						long Lon1_sec = (long) ((cHole[ii].ShotLon.get(jj)*360000.0)+0.5);
						byte[] byLon1_sec = new Class2Byte().LongToByteArray(Lon1_sec);
						byLon1_sec = new ClassEnCode1(byLon1_sec, byEnCodeKey).getEnCodeForByte;
						Ostream.write(byLon1_sec);
						
						long Lat1_sec = (long) ((cHole[ii].ShotLat.get(jj)*360000.0)+0.5);
						byte[] byLat1_sec = new Class2Byte().LongToByteArray(Lat1_sec);
						byLat1_sec = new ClassEnCode1(byLat1_sec, byEnCodeKey).getEnCodeForByte;
						Ostream.write(byLat1_sec);
					}
			}
			
			Ostream.close();
		} catch (Exception e) {
			// Errors are only logged, so the file may be left incomplete.
			Log.d("error", "Write ShotTrack Class error");
		} finally {
			try { if (Ostream != null) Ostream.close(); } catch (Exception e) {}
		}
	}
}
