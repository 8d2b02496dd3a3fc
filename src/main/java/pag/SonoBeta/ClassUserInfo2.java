/*
 * Writes and reads a compact user record: a one-byte email length, the email bytes, a four-byte
 * big-endian user id, then one byte each for level, download count and country. Both methods must
 * keep this order; errors are only logged or printed.
 */
package pag.SonoBeta;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ClassUserInfo2 
{
	public String UserEmail;
	public long UserId;
	public int UserDownload;
	public int UserLevel;
	public int UserCountry;
	public void WriteUserInfo(File fileUserInfo,String strEmail,long loUserId,int iUserDl,int iLv,int iCt)
	{
		UserEmail=strEmail;
		UserId=loUserId;
		UserDownload=iUserDl;
		UserLevel=iLv;
		UserCountry=iCt;
		try
		{
			FileOutputStream myStream=new FileOutputStream(fileUserInfo);
			byte byEmailLen;
			// The prefix counts chars while getBytes writes bytes in the default charset, so they
			// agree only for one-byte characters.
			byEmailLen =(byte)strEmail.length();
			myStream.write(byEmailLen);
			byte[] byEmail=strEmail.getBytes();
			myStream.write(byEmail);
			byte[] byUserId=new byte[4];
			for(int i=0;i<4;i++)
			{
				// Big-endian, low 32 bits only: id 300 gives bytes 00 00 01 2C.
				byUserId[3-i]=(byte)(loUserId>>>(i*8));
			}
			myStream.write(byUserId);
			byte byLv=(byte)iLv;
			myStream.write(byLv);
			byte byUserDl=(byte)iUserDl;
			myStream.write(byUserDl);
			byte byCt=(byte)iCt;
			myStream.write(byCt);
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
			for (int i=0;i<4;i++)
			{
				// Shifts and merges each byte in turn; bytes 00 00 01 2C rebuild 300 when UserId
				// starts at 0.
				UserId=UserId<<8;
				UserId=UserId^(long) (byUserId[i]&0xFFL);
			}
			UserLevel=stream_forUserInfo.read();
			UserDownload=stream_forUserInfo.read();
			UserCountry=stream_forUserInfo.read();
			stream_forUserInfo.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
