/*
 * Works like ClassFileListFilter, except that the extension is matched as a plain suffix with no
 * dot added.
 */
package pag.SonoBeta.MyCourse;

import java.io.File;
import java.io.FilenameFilter;

public class ClassFileListFilter2 implements FilenameFilter{
	private String name;
	private String extension;
	
	public ClassFileListFilter2(String name, String extension) {
		this.name = name;
		this.extension = extension;
	}
	
	@Override
	public boolean accept(File directory, String filename) {		
		boolean fileOK = true;
		
		if (!name.equals("")) {
			fileOK &= filename.startsWith(name);
		}
		
		if (!extension.equals("")) {
			// Extension "cos" accepts both "a.cos" and "objcos"; pass ".cos" to require the dot.
			fileOK &= filename.endsWith(extension);
		}
		return fileOK;
	}

}
