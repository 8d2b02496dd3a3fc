/*
 * Holds error codes and their texts as paired strings: each ...ErCode field goes with the ...ErMsg
 * field of the same prefix, for example PwErCode "51" with PwErMsg.
 */
package pag.SonoBeta;

public class ClassErrorMassage 
{

	/**
	 * EmailErMsg has no initial value, so it starts as null.
	 */
	public String	EmailErMsg,
					EmailErCode="50",
					PwErCode="51",
					EmailExistErCode="52",
					PwDbCkErCode="54",
					EmailTypeErCode="55",
					IMEIErCode="60",
					IMEICountErCode="61",
					PCodeLockErCode="71",
					PCodeUpErCode="70",
					PCodeNotExistErCode="72",
					DlErCode="90",
					PwErMsg="Password Error",
					EmailExistErMsg="Email is exist",
					PwDbCkErMsg="Double Check Password Error",
					EmailTypeErMsg="Email Type Error",
					IMEIErMsg="Email已註冊於其他手機",
					IMEICountErMsg="IMEI Used Count Error",
					PCodeLockErMsg="PromoCode  Userd",
					PCodeUpErMsg="使用者此等級無法使用此PromoCode",
					PCodeNotExistErMsg="PromoCode is not Correct",
					DlErMsg="UserDownlaod =0";
	
	
}
