/*
 * Shows the membership information layout and has no logic of its own.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.os.Bundle;

public class Info_MemberShip extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.info_membership);
	}
}
