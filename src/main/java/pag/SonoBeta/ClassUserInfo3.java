/*
 * Stores the same record as ClassUserInfo2 followed by a length-prefixed level name. The
 * no-argument WriteUserInfo saves the current fields, whose initial values are empty or zero,
 * while the other overload sets every field first and writes the same layout. ReadUserInfo reads
 * the fields in write order and falls back to a level-based name when the name bytes are absent.
 */
package pag.SonoBeta;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ClassUserInfo3 
{
	public String UserEmail="";
	public long UserId=0;
	public int UserDownload=0;
	public int UserLevel=0;
	public int UserCountry=0;
	public String UserLvName="";
	public void WriteUserInfo(File fileUserInfo)
	{
		try
		{
			FileOutputStream myStream=new FileOutputStream(fileUserInfo);
			byte byEmailLen;
			// This prefix counts chars, while the level name's prefix below counts bytes.
			byEmailLen =(byte)UserEmail.length();
			myStream.write(byEmailLen);
			byte[] byEmail=UserEmail.getBytes();
			myStream.write(byEmail);
			byte[] byUserId=new byte[4];
			for(int i=0;i<4;i++)
			{
				// Big-endian, low 32 bits only; id 300 becomes 00 00 01 2C.
				byUserId[3-i]=(byte)(UserId>>>(i*8));
			}
			myStream.write(byUserId);
			byte byLv=(byte)UserLevel;
			myStream.write(byLv);
			byte byUserDl=(byte)UserDownload;
			myStream.write(byUserDl);
			byte byCt=(byte)UserCountry;
			myStream.write(byCt);
			
			byte[] byLvName=UserLvName.getBytes();
			// A 200-byte name casts to -56, but write keeps the low 8 bits, so the file holds 200
			// and read returns 200.
			byte byLvNameLen =(byte)byLvName.length;
			myStream.write(byLvNameLen);
			myStream.write(byLvName);
			
			myStream.close();
		}
		catch(Exception e_write)
		{
			Log.d("DEBOG","Error :"+e_write);
		}
	}

	public void WriteUserInfo(File fileUserInfo,String strEmail,long loUserId,int iUserDl,int iLv,int iCt,String lvName)
	{
		UserEmail=strEmail;
		UserId=loUserId;
		UserDownload=iUserDl;
		UserLevel=iLv;
		UserCountry=iCt;
		UserLvName=lvName;
		try
		{
			FileOutputStream myStream=new FileOutputStream(fileUserInfo);
			byte byEmailLen;
			byEmailLen =(byte)strEmail.length();
			myStream.write(byEmailLen);
			byte[] byEmail=strEmail.getBytes();
			myStream.write(byEmail);
			byte[] byUserId=new byte[4];
			for(int i=0;i<4;i++)
			{
				byUserId[3-i]=(byte)(loUserId>>>(i*8));
			}
			myStream.write(byUserId);
			byte byLv=(byte)iLv;
			myStream.write(byLv);
			byte byUserDl=(byte)iUserDl;
			myStream.write(byUserDl);
			byte byCt=(byte)iCt;
			myStream.write(byCt);
			byte[] byLvName=UserLvName.getBytes();
			byte byLvNameLen =(byte)byLvName.length;
			myStream.write(byLvNameLen);
			myStream.write(byLvName);
			
			myStream.close();
		}
		catch(Exception e_write)
		{
			Log.d("DEBOG","Error :"+e_write);
		}
	}
	public void ReadUserInfo(File fileUserInfo)
	{
		try
		{
			FileInputStream stream_forUserInfo=new FileInputStream(fileUserInfo);
			int iEmailLen=stream_forUserInfo.read();
			byte[] byEmail=new byte[iEmailLen];
			stream_forUserInfo.read(byEmail);
			UserEmail=new String(byEmail,"ASCII");
			byte[] byUserId=new byte[4];
			stream_forUserInfo.read(byUserId);
			// UserId starts at 0 on a new object, so the loop rebuilds exactly the four stored
			// bytes.
			for (int i=0;i<4;i++)
			{
				UserId=UserId<<8;
				UserId=UserId^(long) (byUserId[i]&0xFFL);
			}
			UserLevel=stream_forUserInfo.read();
			UserDownload=stream_forUserInfo.read();
			UserCountry=stream_forUserInfo.read();
			try
			{
				// With no name bytes left, read returns -1, new byte[-1] throws, and the catch
				// below picks the name instead.
				int iUserLvNameLen=stream_forUserInfo.read();
				byte[] byUserLvName=new byte[iUserLvNameLen];
				stream_forUserInfo.read(byUserLvName);
				UserLvName=new String(byUserLvName,"ASCII");
			}
			catch(Exception e)
			{
				// Older files have no level name; derive it from the level
				switch(UserLevel)
				{
					case 0:
						UserLvName="Lite";
						break;
					case 1:
						UserLvName="Basic";
						break;
					case 3:
						UserLvName="Advanced";
						break;
					case 4:
						UserLvName="Wal-Mart";
						break;
					case 5:
						UserLvName="Basic_Best Buy";
						break;
					// Level 2 and any level above 5 have no case and get UnKnown.
					default:
						UserLvName="UnKnown";
				}
			}
			stream_forUserInfo.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
