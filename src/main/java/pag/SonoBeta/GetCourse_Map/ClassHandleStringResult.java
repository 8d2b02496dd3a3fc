/*
 * Walks the reply once with a single cursor, index, shared by NextChar and ReadString. Each loop
 * looks at the next significant character to decide whether another table, row or column follows.
 * The ':' and '[' steps consume one character each without checking it, so the reply must keep
 * exactly the shape described below.
 */
package pag.SonoBeta.GetCourse_Map;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a table reply of the form
 * {"Table1":[{"Col1":"value","Col2":"value"},...],"Table2":[...]}
 * into its tables, in order, each table its rows, each row its columns in order as
 * {columnName, value}. Inside a quoted string a backslash takes the next character as it is,
 * so \" and \\ give " and \. Whitespace between the parts is skipped. A reply that ends early
 * throws StringIndexOutOfBoundsException; the callers read it inside their own try.
 */
public class ClassHandleStringResult {

	/** table -> row -> column -> {column名稱, 值} */
	public List<List<List<String[]>>> TableContain;
	
	private String strResult;
	private int index;
	
	public ClassHandleStringResult(String strResult)
	{
		this.strResult = strResult;
		TableContain = new ArrayList<List<List<String[]>>>();
		
		//去除不必要的字元
		index = strResult.indexOf("{");
		// With no '{' at all, TableContain stays empty.
		if(index == -1)
		{
			//打不到目標
			return;
		}
		// Steps past the '{' so that NextChar next sees the first table's quote.
		index++;
		
		char c = NextChar();
		//每一個Table: "名稱":[ 列, 列, ... ]
		while(c == '"')
		{
			ReadString();	// the table's name
			NextChar();	// ':'
			NextChar();	// '['
			List<List<String[]>> llRows = new ArrayList<List<String[]>>();
			
			c = NextChar();
			//每一列: { "column":"值", ... }
			while(c == '{')
			{
				List<String[]> lColumns = new ArrayList<String[]>();
				
				c = NextChar();
				while(c == '"')
				{
					String strColumn = ReadString();
					NextChar();	// ':'
					// Values must be quoted, because this character is taken as the value's
					// opening quote whatever it is.
					NextChar();	// '"'
					lColumns.add(new String[]{strColumn, ReadString()});
					
					c = NextChar();	// ',' or '}'
					if(c == ',') c = NextChar();
				}
				llRows.add(lColumns);
				
				c = NextChar();	// ',' or ']'
				if(c == ',') c = NextChar();
			}
			TableContain.add(llRows);
			
			c = NextChar();	// ',' or '}'
			if(c == ',') c = NextChar();
		}
	}
	
	/** The next character that is not whitespace; index moves past it. */
	private char NextChar()
	{
		while(Character.isWhitespace(strResult.charAt(index)))
		{
			index++;
		}
		return strResult.charAt(index++);
	}
	
	/** Reads from just after an opening quote up to the closing quote, which it passes. */
	private String ReadString()
	{
		StringBuffer strbuf = new StringBuffer();
		while(true)
		{
			char c = strResult.charAt(index++);
			if(c == '"')
			{
				break;
			}
			if(c == '\\')
			{
				c = strResult.charAt(index++);
			}
			strbuf.append(c);
		}
		return strbuf.toString();
	}
}
