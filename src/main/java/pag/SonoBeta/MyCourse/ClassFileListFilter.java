/*
 * Accepts file names that start with a given prefix and end with a dot plus a given extension; an
 * empty string turns either test off, so two empty strings accept every name.
 */
package pag.SonoBeta.MyCourse;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * <!--ChineseDescription說明: 利用 FileListFilter 清單-->
 *
 */
public class ClassFileListFilter implements FilenameFilter{
	/** 名稱*/
	private String name;
	/**副檔名  */
	private String extension;
	
	public ClassFileListFilter(String name, String extension) {
		this.name = name;
		this.extension = extension;
	}
	
	 /**
     * 說明: 檔案名稱與副檔名傳入後確認是否選入檔案清單中
     * @param directory：路徑
     * @param filename：檔案名稱
     */
	@Override
	public boolean accept(File directory, String filename) {		
		boolean fileOK = true;
		
		if (!name.equals("")) {
			fileOK &= filename.startsWith(name);
		}
		
		if (!extension.equals("")) {
			// The dot is added here, so extension "objcos" accepts "a.objcos" but not "aobjcos".
			fileOK &= filename.endsWith('.' + extension);
		}
		return fileOK;
	}

}
