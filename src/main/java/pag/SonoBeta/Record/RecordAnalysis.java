/*
 * Loads one round's per-hole byte arrays through ClassLoadRecord and fills a grid of TextViews
 * with the round's statistics. onCreate reads the record id and hole count from the intent, binds
 * and styles the views, loads the arrays, and then runs recordAnalysis. That last step must come
 * after the other two, because it reads the arrays and writes into valueViews. All five arrays are
 * indexed by hole from 0 to holeCount-1, and a hole whose stroke value is 127 is left out of every
 * sum. When GolfMenu.RECORD_TYPE is 0, only the Out, In and total stroke counts are shown.
 */
package pag.SonoBeta.Record;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import java.math.BigDecimal;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassLoadRecord;
import pag.SonoBeta.R;

public class RecordAnalysis extends Activity{
	
	private Bundle bundle;
	//設定標籤的Views
	private TextView[] labelViews=new TextView[14];
	
	//設定數值的Views
	private TextView[] valueViews=new TextView[14];
	
	private ClassLoadRecord recordLoader;
	
	/**
	 * Per-hole arrays taken from ClassLoadRecord: strokes, fairway, par, putts and sand values.
	 * All of them are read with the same hole index.
	 */
	private byte[] record,fairwayRecord,parRecord,puttsRecord,sandRecord;
	
	private String fileRecordId;
	
	/**
	 * Bound to the same view id as valueViews[13], so styling it styles the total value cell.
	 */
	private TextView totalTextView;
	
	/**
	 * Number of holes to analyse, from the HOLECOUNT extra. Every loop in recordAnalysis runs up
	 * to it, so each array must hold at least this many entries.
	 */
	private int holeCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.recordanalysis);
		bundle=this.getIntent().getExtras();
		fileRecordId=bundle.getString("FILE_RECORD_ID");
		holeCount=bundle.getInt("HOLECOUNT");
		
		//定義物件
		views();
		
		//讀取檔案
		this.loadfile();
		// Must follow views() and loadfile, because recordAnalysis reads the loaded arrays and
		// writes into the bound views.
		this.recordAnalysis();
	}
	
	/**
	 * Binds index i of labelViews and valueViews to the same statistic, in a fixed order that
	 * recordAnalysis relies on: fairway, GIR, putts per hole, sand save, double eagle, eagle,
	 * birdie, par, bogey, double bogey, other, out, in and total.
	 */
	private void views(){
		//取得數值Views的TextView
		valueViews[0]=(TextView)this.findViewById(R.id.txtRecordAnalysis_FairwayGrade);
		valueViews[1]=(TextView)this.findViewById(R.id.txtRecordAnalysis_GIRGrade);
		valueViews[2]=(TextView)this.findViewById(R.id.txtRecordAnalysis_P_HGrade);
		valueViews[3]=(TextView)this.findViewById(R.id.txtRecordAnalysis_SandSaveGrade);
		valueViews[4]=(TextView)this.findViewById(R.id.txtRecordAnalysis_DbEaglesGrade);
		valueViews[5]=(TextView)this.findViewById(R.id.txtRecordAnalysis_EaglesGrade);
		valueViews[6]=(TextView)this.findViewById(R.id.txtRecordAnalysis_BirdiesGrade);
		valueViews[7]=(TextView)this.findViewById(R.id.txtRecordAnalysis_ParGrade);
		valueViews[8]=(TextView)this.findViewById(R.id.txtRecordAnalysis_BogiesGrade);
		valueViews[9]=(TextView)this.findViewById(R.id.txtRecordAnalysis_DbBogiesGrade);
		valueViews[10]=(TextView)this.findViewById(R.id.txtRecordAnalysis_OtherGrade);
		valueViews[11]=(TextView)this.findViewById(R.id.txtRecordAnalysis_Out);
		valueViews[12]=(TextView)this.findViewById(R.id.txtRecordAnalysis_In);
		valueViews[13]=(TextView)this.findViewById(R.id.txtRecordAnalysis_Total);
		
		//取得標籤的Views的TextView
		labelViews[0]=(TextView)this.findViewById(R.id.labRecordAnalysis_Fairway);
		labelViews[1]=(TextView)this.findViewById(R.id.labRecordAnalysis_GIR);
		labelViews[2]=(TextView)this.findViewById(R.id.labRecordAnalysis_P_H);
		labelViews[3]=(TextView)this.findViewById(R.id.labRecordAnalysis_SandSave);
		labelViews[4]=(TextView)this.findViewById(R.id.labRecordAnalysis_DbEagles);
		labelViews[5]=(TextView)this.findViewById(R.id.labRecordAnalysis_Eagles);
		labelViews[6]=(TextView)this.findViewById(R.id.labRecordAnalysis_Birdies);
		labelViews[7]=(TextView)this.findViewById(R.id.labRecordAnalysis_Par);
		labelViews[8]=(TextView)this.findViewById(R.id.labRecordAnalysis_Bogies);
		labelViews[9]=(TextView)this.findViewById(R.id.labRecordAnalysis_DbBogies);
		labelViews[10]=(TextView)this.findViewById(R.id.labRecordAnalysis_Other);
		labelViews[11]=(TextView)this.findViewById(R.id.labRecordAnalysis_Out);
		labelViews[12]=(TextView)this.findViewById(R.id.labRecordAnalysis_In);
		labelViews[13]=(TextView)this.findViewById(R.id.labRecordAnalysis_Total);
		
		totalTextView=(TextView)this.findViewById(R.id.txtRecordAnalysis_Total);
		
		//設定字體style
		for(int tempI=0;tempI<13;tempI++){
			// The loop covers indices 0 to 12, and the total value cell gets the same style
			// through totalTextView.
			labelViews[tempI].getPaint().setFakeBoldText(true);
			valueViews[tempI].getPaint().setFakeBoldText(true);
			valueViews[tempI].setTextColor(Color.BLACK);
			labelViews[tempI].setTextColor(Color.BLACK);
			totalTextView.getPaint().setFakeBoldText(true);
			totalTextView.setTextColor(Color.BLACK);
		}
	};
		
	/**
	 * Computes each statistic from the per-hole arrays and writes it as text into valueViews.
	 * Percentages are kept as unrounded floats and rounded only when shown.
	 */
	private void recordAnalysis(){
			
		int totalStrokes=0;//球員桿數
		int totalStrokesOut=0;//球員OUT桿數
		int totalStrokesIn=0;//球員IN桿數
		
		//計算OUT與IN桿數
		if(holeCount<9){//九洞以下
			// With fewer than 9 holes, all strokes count as Out and In stays 0.
			for(int i=0;i<holeCount;i++){
				if(record[i]!=127){
					totalStrokesOut+=record[i];
					totalStrokes+=record[i];
				}
			}
		}else{//九洞以上
			// Holes 0 to 8 are Out and holes 9 onward are In. For example, 18 holes with 40
			// strokes on the first nine and 38 on the rest give Out 40, In 38 and total 78.
			for(int i=0;i<9;i++){
				if(record[i]!=127){
					totalStrokesOut+=record[i];
					totalStrokes+=record[i];
				}
			}
			for(int i=9;i<holeCount;i++){
				if(record[i]!=127){
					totalStrokesIn+=record[i];
					totalStrokes+=record[i];
				}
			}	
		}
		
		//RECORD_TYPE為0時只顯示OUT/IN/總桿數
		if(GolfMenu.RECORD_TYPE==0){
			
			valueViews[11].setText(String.valueOf(totalStrokesOut));
			valueViews[12].setText(String.valueOf(totalStrokesIn));
			valueViews[13].setText(String.valueOf(totalStrokes));
	
			// Returns before any per-hole statistic is computed, so views 0 to 10 keep their
			// layout text.
			return;
		}
		
		float fairwayHoleCount=0.0f,fairwayValcount=0.0f;
		float girHoleCount=0.0f;
		float putCount=0.0f;
		float puttAvg=0.0f;
		float sandCount=0.0f;
		float sandValcount=0.0f;
		float sandAvg=0.0f;
		float doubleEagleCount=0.0f;
		float doubleEagleAvg=0.0f;
		float eagleCount=0.0f;
		float eagleAvg=0.0f;
		float birdieCount=0.0f;
		float birdieAvg=0.0f;
		float parCount=0.0f;
		float parAvg=0.0f;
		float bogieCount=0.0f;
		float bogieAvg=0.0f;
		float doubleBogieCount=0.0f;
		float doubleBogieAvg=0.0f;
		float otherAvg=0.0f;
		
		//fiarway par>=4
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}
			// Only holes with par above 3 count. Their fairway values are summed and divided by
			// the number of such holes, so values of 1 on three of five par-4 or par-5 holes give
			// 3/5*100 = 60%. With no such hole the result stays 0.
			if(parRecord[i]>3){
				fairwayHoleCount+=(float)fairwayRecord[i];
				fairwayValcount+=1;
			}
		}
		if(fairwayValcount>0){
			fairwayHoleCount=fairwayHoleCount/fairwayValcount;
		}
		fairwayHoleCount=fairwayHoleCount*100;
		
		//gir
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}
			// A hole counts when strokes minus putts is at most par minus 2. Par 4 with 4 strokes
			// and 2 putts gives 2+4-4 = 2 and counts; 5 strokes with 2 putts gives 1 and does not.
			if((puttsRecord[i]+parRecord[i]-record[i])>=2){
				girHoleCount++;
			}
		}
		if(holeCount>0){
			// This and the later averages divide by holeCount, so holes skipped for 127 still
			// count in the denominator.
			girHoleCount=girHoleCount/((float)holeCount);
		}
		girHoleCount=girHoleCount*100;
		
		//Putts
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}
			putCount+=(float)puttsRecord[i];
		}
		if(holeCount>0){
			// Average putts per hole, for example 31 putts over 18 holes gives 1.7222.
			puttAvg=putCount/((float)holeCount);
		}
		
		//sand save
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if(sandRecord[i]==1){
				if(record[i]>0){
					sandValcount=sandValcount+sandRecord[i];
					if(record[i]<=parRecord[i]){
						sandCount+=(float)sandRecord[i];
					}
				}	
			}				
		}
		if(sandValcount>0){
			sandAvg=sandCount/sandValcount;
		}
		sandAvg=sandAvg*100.0f;
		
		//Double eagle
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if((record[i]-parRecord[i])==-3){
				doubleEagleCount+=1;
			}
		}
		if(holeCount>0){
			doubleEagleAvg=doubleEagleCount/((float)holeCount);
		}
		doubleEagleAvg=doubleEagleAvg*100.0f;
		
		//eagle
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if((record[i]-parRecord[i])==-2){
				eagleCount+=1;
			}
		}
		if(holeCount>0){
			eagleAvg=eagleCount/((float)holeCount);
		}
		eagleAvg=eagleAvg*100.0f;
		
		//birdie
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if((record[i]-parRecord[i])==-1){
				birdieCount+=1;
			}
		}
		if(holeCount>0){
			birdieAvg=birdieCount/((float)holeCount);
		}
		birdieAvg=birdieAvg*100.0f;
		
		//par
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if((record[i]-parRecord[i])==0){
				parCount+=1;
			}
		}
		if(holeCount>0){
			parAvg=parCount/((float)holeCount);
		}
		parAvg=parAvg*100.0f;
		
		//bogie
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if((record[i]-parRecord[i])==1){
				bogieCount+=1;
			}
		}
		if(holeCount>0){
			bogieAvg=bogieCount/((float)holeCount);
		}
		bogieAvg=bogieAvg*100.0f;
		
		//double bogie
		for(int i=0;i<holeCount;i++){
			if(record[i]==127){
				continue;
			}else if((record[i]-parRecord[i])==2){
				doubleBogieCount+=1;
			}
		}
		if(holeCount>0){
			doubleBogieAvg=doubleBogieCount/((float)holeCount);
		}
		doubleBogieAvg=doubleBogieAvg*100.0f;
		
		// Other is whatever percentage the six kinds leave. For 2 birdies, 8 pars, 6 bogeys and 2
		// double bogeys over 18 holes, that is 100-(11.11+44.44+33.33+11.11) = 0.
		otherAvg=100.0f-doubleEagleAvg
		-eagleAvg-birdieAvg-parAvg-bogieAvg-doubleBogieAvg;
		
		
		valueViews[0].setText(Math.round(fairwayHoleCount)+"%");
		valueViews[1].setText(Math.round(girHoleCount)+"%");
		
		BigDecimal b = new BigDecimal(puttAvg);
		// Rounds half up to two decimals before display, so 1.7222 shows as 1.72.
		puttAvg = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		valueViews[2].setText(""+puttAvg);
		valueViews[3].setText(Math.round(sandAvg)+"%");
		valueViews[4].setText(Math.round(doubleEagleAvg)+"%");
		valueViews[5].setText(Math.round(eagleAvg)+"%");
		valueViews[6].setText(Math.round(birdieAvg)+"%");
		valueViews[7].setText(Math.round(parAvg)+"%");
		valueViews[8].setText(Math.round(bogieAvg)+"%");
		valueViews[9].setText(Math.round(doubleBogieAvg)+"%");
		valueViews[10].setText(Math.round(otherAvg)+"%");
		valueViews[11].setText(String.valueOf(totalStrokesOut));
		valueViews[12].setText(String.valueOf(totalStrokesIn));
		valueViews[13].setText(String.valueOf(totalStrokes));

		return;
	};
	
	private void loadfile(){
		// Loads by the FILE_RECORD_ID extra and keeps references to the loader's five arrays.
		recordLoader=new ClassLoadRecord(fileRecordId);
		record=recordLoader.getRecord;
		parRecord=recordLoader.getRecord_P;
		puttsRecord=recordLoader.getRecord_Pt;
		fairwayRecord=recordLoader.getRecord_Fw;
		sandRecord=recordLoader.getRecord_Sd;
	}

}
