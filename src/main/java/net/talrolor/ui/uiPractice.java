/*
 * Runs a quiz practice screen. onCreate wires the buttons and the scroll listener to helper
 * listener classes, reads the SQL filter and study id from the intent, and starts a LoadTask
 * behind a progress dialog. Questions are read one row at a time from the My_Question table and
 * shown as pages in a ScrollLayout. Each page is a view whose id is baseViewId plus the question
 * index, kept in index order so pages can be built on demand or by preloading. bindQuestionView
 * fills a page with decoded text and answer controls, onOptionChecked grades single and judge
 * answers through recordAnswerResult, and updateLearnTime adds to this session's entry in a saved
 * study log keyed by rndId.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AdView;
import cn.waps.MiniAdView;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;
import net.pelvedex.bean.SettingInfo;
import net.belsara.common.DialogUtil;
import net.belsara.common.StringCodec;
import net.pelvedex.widget.ScrollLayout;

/**
 * The static helpers below take the activity as a parameter, so code in this package that holds a
 * uiPractice reference can reach its private showQuestion and package-private state.
 */
public class uiPractice extends BaseActivity 
{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_practice);
		// A new random id for each activity instance. updateLearnTime finds this session's log
		// entry by it and uses it as the key when encoding the time counter.
		this.rndId=UUID.randomUUID().toString();
		this.appContext=(AppContext) getApplication(); //获取全局变量  
		Bundle extras=this.getIntent().getExtras();
		
		// Shared DAO for the reads in showQuestion and preloadQuestion. recordAnswerResult opens
		// and closes its own DAO for each update.
		this.questionDao=new QuestionDao(getApplicationContext());
		
    	//广告
    	LinearLayout adtoplayout=(LinearLayout) findViewById(R.id.miniAdLinearLayout);
    	
    	// Picks the ad widget from the ad setting string. A WpPracticeMiniAd entry is checked
    	// before WpPracticeAd, and any exception while reading settings leaves the ad area empty.
    	try {
			 SettingInfo setting= ((AppContext)getApplication()).getSettingInfo(false);
			 if (setting.getAdSetting().indexOf("WpPracticeMiniAd")!=-1)
			 {
				MiniAdView adView = new MiniAdView(this, adtoplayout);
				adView.DisplayAd(30);
			 }
			 else if (setting.getAdSetting().indexOf("WpPracticeAd")!=-1)
			 {
				AdView adView = new AdView(this, adtoplayout);
				adView.DisplayAd();
			 }
			
		} catch (Exception e1) {
		
		}
    	
		scrollLayout=(ScrollLayout) findViewById(R.id.frame_practice_scrolllayout);
		
		scrollLayout.setScrollEnabled(true);
		this.titleText=(TextView) findViewById(R.id.frame_jiaocailearn_title);
		this.timeText=(TextView) findViewById(R.id.frame_jiaocailearn_time);
		Button btnBack=(Button) findViewById(R.id.frame_back);
		btnBack.setOnClickListener(new BackClickListener(this));
		
		Button btnShareFriend=(Button) findViewById(R.id.btnShare);
		btnShareFriend.setOnClickListener(new PracticeShareClickListener(this));
		
		// The button kept as noAnswerButton acts as the favorite toggle: it gets the
		// FavoriteClickListener, and showQuestion repaints its icon and text colour from the
		// question's IsFav flag.
		this.noAnswerButton=(Button) findViewById(R.id.btn_noanswer);
		this.noAnswerButton.setOnClickListener(new FavoriteClickListener(this));
		this.submitButton=(Button) findViewById(R.id.btn_submit);
		this.submitButton.setOnClickListener(new ShowAnswerClickListener(this));
		this.previousButton=(Button) findViewById(R.id.frame_practice_previous);
		this.previousButton.setOnClickListener(new PracticePreviousClickListener(this));
		this.nextButton=(Button) findViewById(R.id.frame_practice_next);
		this.nextButton.setOnClickListener(new PracticeNextClickListener(this));
		this.questionNumText=(TextView) findViewById(R.id.frame_practice_questionnums);
		this.questionNumText.setOnClickListener(new PracticeQuestionNumClickListener(this));
		
		scrollLayout=(ScrollLayout) findViewById(R.id.frame_practice_scrolllayout);
		
		scrollLayout.setScrollEnabled(true);
		
		scrollLayout.setOnScrollListener(new ScrollListener(this));
		
		//开始加载题目:
		LoadDoneCallback cb= new LoadDoneCallback(this);
		
		extras=this.getIntent().getExtras();
		// SqlFilter becomes the filter for every question query. StudyID decides the type code
		// written to the study log, where null gives QuestionPhone.
		this.sqlFilter=extras.getString("SqlFilter");
		this.studyId=extras.getString("StudyID");
		if (this.sqlFilter=="") this.sqlFilter=null;
		moduleType=extras.getString("ModeulType");
		// When the first case matches, the filter is reset to empty and the title cleared;
		// showQuestion later turns a blank filter into null before querying.
		if (moduleType!=null && moduleType.equalsIgnoreCase(""))
		{
			sqlFilter="";	
			this.titleText.setText("");
		}
		else if (moduleType!=null && moduleType.equalsIgnoreCase(""))
		{
			this.titleText.setText("");
		}
		else if (moduleType!=null && moduleType.equalsIgnoreCase(""))
		{
			this.titleText.setText("");
		}
		
		// The dialog is indeterminate and cancelable (the two true arguments); LoadTask is started
		// with cb only after the dialog is showing.
		progressDialog=ProgressDialog.show(this, null, "正在加载试题...", true, true);
		LoadTask task=new LoadTask(this, cb);
		task.start();
	}
	
	TextView statusText;
	
	
	/**
	 * Index of the question on screen. The delayed advance in onOptionChecked and the final
	 * repositioning in preloadQuestion both read it.
	 */
	int currentIndex;
	ProgressDialog progressDialog;
	
	Timer timer;
	/**
	 * The task is created with the activity but is only scheduled if some code assigns and starts
	 * timer.
	 */
	TimerTask timerTask=new PracticeTimerTask(this);
	
	
	/**
	 * Shows the zero-based question questionIndex; any index outside 0 to questionCount-1 does
	 * nothing. The page is built and bound the first time it is shown and only scrolled to
	 * afterwards. When isInitalize is false, a PreloadThread is also started once the page is
	 * shown.
	 */
	private void showQuestion(int questionIndex,boolean isInitalize )
	{
		//0~dbCount-1,equals index start from 0
		
		if (questionIndex>=0 && questionIndex<this.questionCount)
		{
			//显示当前哪题：
			this.questionNumText.setText(String.valueOf(questionIndex+1)+"/"+this.questionCount);
			
			currentIndex=questionIndex;
			// Pages are found by id, so a page built earlier here or by preloadQuestion is reused
			// and is not bound again.
			View item = scrollLayout.findViewById(this.baseViewId+questionIndex);
			boolean addNew=false;
			int oldIndex=-1;
			if (item==null)
			{
				//未加载过:
				if (sqlFilter!=null && sqlFilter.trim().equalsIgnoreCase("")) sqlFilter=null;
				// Reads from My_Question ordered by listorder, passing questionIndex+1 and 1 as
				// the last two arguments, and takes the first result. A blank filter is changed to
				// null first.
				List<Question> reslist=questionDao.queryList(Question.class, "My_Question", new String[]{"*"}, sqlFilter, null, " listorder asc", questionIndex+1, 1);
				
				currentQuestion=new Question();
				
				currentQuestion=reslist.get(0);
				
				//创建视图对象:
				
				item=getLayoutInflater().inflate(R.layout.practice_question_item, null);
				// The id encodes the index, which the insertion scans and later lookups depend on.
				// The Question stored as the tag is read by bindQuestionView and
				// showCorrectAnswer.
				item.setId(this.baseViewId+questionIndex);
				item.setTag(currentQuestion);					
				
				addNew=true;
				
				//检查插入位置:
				int i=0;
				int insertPos=-1;
				// Children stay sorted by id. The scan from the end inserts right after the last
				// page with a smaller index. For example, with pages 90000, 90002 and 90005 and
				// index 3, it stops at 90002 (position 1) and gives insertPos 2, so the order
				// becomes 90000, 90002, 90003, 90005.
				for (i=scrollLayout.getChildCount()-1;i>=0;i--)
				{
					if(scrollLayout.getChildAt(i).getId()<( this.baseViewId+questionIndex))
					{
						if (scrollLayout.getChildAt(i).getId()>=this.baseViewId)
						{						
							insertPos=i+1;
							break;
						}
					}
					
				}
				
				// Reached only when no page with a smaller index exists. The page is then put
				// before the first larger page whose id does not exceed baseViewId+questionCount;
				// both scans skip children with ids outside the page range.
				if (insertPos==-1)
				{
					//没有找到小于自己的
					for (i=0;i<scrollLayout.getChildCount();i++)
					{
						if (scrollLayout.getChildAt(i).getId()>(this.baseViewId+questionIndex))
						{
							//找到第一个比自己大的
							if (scrollLayout.getChildAt(i).getId()<=(this.baseViewId+this.questionCount))
							{
								
								insertPos=i;
								
								break;
							}
						}							
					}
					
				}
				
				
				// With no page to anchor on, the page is appended, and oldIndex then holds -1.
				if (insertPos==-1)
				{
					scrollLayout.addView(item);
				}
				else
				{
					scrollLayout.addView(item, insertPos);
				}	
				oldIndex=insertPos;
			}
			else
			{
				//加载过
				List<Question> reslist=questionDao.queryList(Question.class, "My_Question", new String[]{"*"}, sqlFilter, null, " listorder asc", questionIndex+1, 1);
				
				// An existing page's row is queried again, so currentQuestion and the favorite
				// state painted below reflect the current database values rather than the page's
				// tag.
				currentQuestion=new Question();
				
				currentQuestion=reslist.get(0);
			}
			
			//同步收藏状态：					
			if (currentQuestion.getIsFav()!=null && currentQuestion.getIsFav().equalsIgnoreCase("Y"))
			{
				// The favorite button is repainted on every call, because it is shared by all
				// pages.
				Drawable img = this.getResources().getDrawable(R.drawable.icon_favor2);     
				this.noAnswerButton.setCompoundDrawablesWithIntrinsicBounds(null,img,null,null);
				
				this.noAnswerButton.setTextColor(Color.rgb(0, 80, 188));
			}
			else
			{
				Drawable img = this.getResources().getDrawable(R.drawable.icon_favor1); 
				this.noAnswerButton.setCompoundDrawablesWithIntrinsicBounds(null,img,null,null);
				
				this.noAnswerButton.setTextColor(Color.WHITE);
			}  													
			
			int newIndex=0;
			// The screen position is looked up rather than taken from the index, since pages for
			// skipped questions may not exist. For example, with pages for indices 0 and 5 only,
			// question 5 is on screen 1.
			for (newIndex=0;newIndex<scrollLayout.getChildCount();newIndex++)
			{
				if(scrollLayout.getChildAt(newIndex)==item)
				{
					break;
				}
			}
			if (newIndex>=scrollLayout.getChildCount())
			{
				newIndex=oldIndex;
			}
			
			// scrollingToItem is true only while setToScreen runs here, so anything that reads it
			// during this call can tell this jump apart.
			scrollingToItem=true;
			
			scrollLayout.setToScreen(newIndex);
			lastIndex=newIndex;
			 
			scrollingToItem=false;
			// Binding happens after the scroll, and only for a page built in this call.
			if (addNew)
			{
				//新视图，绑定数据
				this.bindQuestionView(item,questionIndex);
			}	
			
			PreloadHandler cb= new PreloadHandler(this);
			
			// The first display skips preloading. Later calls start a PreloadThread that reports
			// back through PreloadHandler.
			if (!isInitalize)
			{
				PreloadThread lt=new PreloadThread(this, cb);
				lt.start();
			}
		} 
	}
	
	//预加载指定题目的视图，页面仍停留在当前题目
	static void preloadQuestion(uiPractice practice,int questionIndex)
	{
		// Builds and binds the page for questionIndex with the same query and ordered insertion as
		// showQuestion. It does not change currentIndex, currentQuestion or the favorite button.
		if (questionIndex>=0 && questionIndex<practice.questionCount)
		{
			View item = practice.scrollLayout.findViewById(practice.baseViewId+questionIndex);
			boolean addNew=false;
			int oldIndex=-1;
			if (item==null)
			{
				List<Question> reslist=practice.questionDao.queryList(Question.class, "My_Question", new String[]{"*"}, practice.sqlFilter, null, " listorder asc", questionIndex+1, 1);
				Question question=reslist.get(0);
				
				item=practice.getLayoutInflater().inflate(R.layout.practice_question_item, null);
				item.setTag(question);
				item.setId(practice.baseViewId+questionIndex);
				
				addNew=true;
				
				//检查插入位置:
				int i=0;
				int insertPos=-1;
				for (i=practice.scrollLayout.getChildCount()-1;i>=0;i--)
				{
					if(practice.scrollLayout.getChildAt(i).getId()<(practice.baseViewId+questionIndex))
					{
						if (practice.scrollLayout.getChildAt(i).getId()>=practice.baseViewId)
						{
							insertPos=i+1;
							break;
						}
					}
				}
				
				if (insertPos==-1)
				{
					//没有找到小于自己的
					for (i=0;i<practice.scrollLayout.getChildCount();i++)
					{
						if (practice.scrollLayout.getChildAt(i).getId()>(practice.baseViewId+questionIndex))
						{
							//找到第一个比自己大的
							if (practice.scrollLayout.getChildAt(i).getId()<=(practice.baseViewId+practice.questionCount))
							{
								insertPos=i;
								break;
							}
						}
					}
				}
				
				if (insertPos==-1)
				{
					practice.scrollLayout.addView(item);
				}
				else
				{
					practice.scrollLayout.addView(item, insertPos);
				}
				oldIndex=insertPos;
			}
			
			//定位当前题目所在页面
			int newIndex=0;
			// Inserting a page before the current one shifts the current page's screen position,
			// so the current page is found again by its id and the layout is set back to it. For
			// example, if question 3 is at screen 1 and page 2 is inserted before it, question 3
			// moves to screen 2, and setToScreen(2) keeps the user on it.
			for (newIndex=0;newIndex<practice.scrollLayout.getChildCount();newIndex++)
			{
				if (practice.scrollLayout.getChildAt(newIndex).getId()==practice.baseViewId+practice.currentIndex)
				{
					break;
				}
			}
			if (newIndex>=practice.scrollLayout.getChildCount())
			{
				newIndex=oldIndex;
			}
			
			practice.scrollingToItem=true;
			practice.scrollLayout.setToScreen(newIndex);
			practice.lastIndex=newIndex;
			practice.scrollingToItem=false;
			if (addNew)
			{
				practice.bindQuestionView(item,questionIndex);
			}
		}
	}
	
	static void showQuestion(uiPractice practice,int questionIndex,boolean isInitalize)
	{
		// Package-level way in to the private showQuestion for code outside this class.
		practice.showQuestion(questionIndex, isInitalize);
	}
	
	//累计本次练习的学习时间并保存
	static void updateLearnTime(uiPractice practice)
	{
		// Each call adds one to this session's learn time. The log saved under
		// jiaocaistudylistlognew is loaded, the entry whose RndID equals rndId gets both counters
		// raised, and the whole list is saved back.
		JiaoCaiStudyList studyList=(JiaoCaiStudyList) practice.appContext.loadObject("jiaocaistudylistlognew");
		if (studyList!=null)
		{
			boolean found=false;
			Iterator<JiaoCaiStudy> iterator=studyList.getJiaoCaiStudylist().iterator();
			while (iterator.hasNext())
			{
				JiaoCaiStudy study=iterator.next();
				if (!study.getRndID().equalsIgnoreCase(practice.rndId))
				{
					continue;
				}
				// HadLearnTime is a plain decimal string, and HadLearnTimeKey holds the same count
				// encoded with rndId, so both are stepped together.
				study.setHadLearnTime(String.valueOf(Integer.parseInt(study.getHadLearnTime())+1));
				int learnTime=Integer.parseInt(StringCodec.decode(study.getHadLearnTimeKey(), practice.rndId))+1;
				study.setHadLearnTimeKey(StringCodec.encode(String.valueOf(learnTime), practice.rndId));
				
				int totalTime=Integer.parseInt(study.getHadLearnTime());
				String timeString;
				// Below 60 the count is shown as it is. Otherwise the quotient by 60 is shown,
				// followed by the remainder only when it is non-zero: 130 gives 2 and then 10,
				// while 120 gives 2 alone.
				if (totalTime/60<=0)
				{
					timeString=totalTime+"";
				}
				else
				{
					timeString=(totalTime/60)+""+(totalTime%60>0 ? (totalTime%60)+"" : "");
				}
				practice.timeText.setText("["+timeString+"]");
				found=true;
				break;
			}
			// First call of a session with an existing log. A new entry starts at 1 and uses the
			// current title as its path; timeText is not updated on this call.
			if (!found)
			{
				JiaoCaiStudy study=new JiaoCaiStudy();
				study.setId(practice.studyId);
				study.setHadLearnTime(String.valueOf(1));
				study.setRndID(practice.rndId);
				study.setRndIDKey(StringCodec.encode(practice.rndId, ""));
				study.setHadLearnTimeKey(StringCodec.encode(String.valueOf(1), practice.rndId));
				if (practice.studyId==null)
				{
					study.setTypeCode("QuestionPhone");
				}
				else
				{
					study.setTypeCode("QuestionJCPhone");
				}
				study.setJiaoCaiPath(practice.titleText.getText().toString());
				studyList.getJiaoCaiStudylist().add(study);
			}
		}
		else
		{
			// With no saved log yet, a new list is created holding only this session's entry, set
			// up as in the branch above.
			JiaoCaiStudy study=new JiaoCaiStudy();
			study.setId(practice.studyId);
			study.setHadLearnTime(String.valueOf(1));
			if (practice.studyId==null)
			{
				study.setTypeCode("QuestionPhone");
			}
			else
			{
				study.setTypeCode("QuestionJCPhone");
			}
			study.setJiaoCaiPath(practice.titleText.getText().toString());
			study.setRndIDKey(StringCodec.encode(practice.rndId, ""));
			study.setHadLearnTimeKey(StringCodec.encode(String.valueOf(1), practice.rndId));
			study.setRndID(practice.rndId);
			studyList=new JiaoCaiStudyList();
			studyList.getJiaoCaiStudylist().add(study);
		}
		// The cache key is set on every path before saving, so the saved object carries the key it
		// is stored under.
		studyList.setCacheKey("jiaocaistudylistlognew");
		practice.appContext.saveObject(studyList, "jiaocaistudylistlognew");
	}
		
	
	/**
	 * Page ids run from baseViewId to baseViewId+questionCount-1, and the insertion scans ignore
	 * children whose ids fall outside that range.
	 */
	int baseViewId =90000;
	
	
	
	/**
	 * Set by showQuestion to the freshly queried question on screen. bindQuestionView uses its own
	 * local clone under the same name.
	 */
	Question currentQuestion=new Question();
	/**
	 * While this is zero, showQuestion and preloadQuestion ignore every index.
	 */
	int questionCount = 0;
	String sqlFilter="";
	
	
	String studyId="";
	
	Button hintButton;
	//加载试题
	private void bindQuestionView(View itemView,int questionIndex)
	{
		TextView questionContent=(TextView) itemView.findViewById(R.id.question_item_content);
		LinearLayout selectOptionPanel=(LinearLayout) itemView.findViewById(R.id.question_item_selectoption);
		// Works on a clone, so decoding below leaves the page tag holding the encoded values that
		// showCorrectAnswer decodes again.
		Question currentQuestion=((Question)itemView.getTag()).clone();
		
		LinearLayout explainLayout=(LinearLayout)itemView .findViewById(R.id.explain_detail);
		explainLayout.setVisibility(View.GONE);
		
		
		ImageView star1=(ImageView)itemView.findViewById(R.id.question_star1);
		// Difficulty is drawn as five stars: star k uses the _n image when HardGrade is at least
		// k, otherwise _s. For example, HardGrade 3 gives three _n stars and two _s stars.
		if (currentQuestion.getHardGrade()>0)
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_n);
		}
		else
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_s);
		}
		
		star1=(ImageView)itemView.findViewById(R.id.question_star2);
		if (currentQuestion.getHardGrade()>1)
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_n);
		}
		else
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_s);
		}
		star1=(ImageView)itemView.findViewById(R.id.question_star3);
		if (currentQuestion.getHardGrade()>2)
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_n);
		}
		else
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_s);
		}
		star1=(ImageView)itemView.findViewById(R.id.question_star4);
		if (currentQuestion.getHardGrade()>3)
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_n);
		}
		else
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_s);
		}
		star1=(ImageView)itemView.findViewById(R.id.question_star5);
		if (currentQuestion.getHardGrade()>4)
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_n);
		}
		else
		{
			star1.setImageResource(R.drawable.icon_difficulty_star_s);
		}
		//显示答题统计
		recordAnswerResult(currentQuestion,itemView,false,false);
		
		
		TextView noteText=(TextView)itemView.findViewById(R.id.explain_content);
		// The explanation is stored encoded and is decoded here; a null or empty note clears the
		// text.
		if (currentQuestion.getQuestionNote()!=null && !currentQuestion.getQuestionNote().equalsIgnoreCase(""))
		{
			//解析
			noteText.setText(StringCodec.decode(currentQuestion.getQuestionNote(),""));
		}
		else
		{
			noteText.setText("");
		}
		
		
				
		Button finishedButton=(Button) itemView.findViewById(R.id.question_finished_btn);
		finishedButton.setVisibility(View.GONE);
		
		TextView msgText=(TextView) itemView.findViewById(R.id.question_item_msg);
		msgText.setVisibility(View.GONE);
		msgText.setTag("");
		
		
		try
		{
			// Any exception in this block is swallowed, leaving the page with whatever was built
			// so far, and showCorrectAnswer still runs after it.
			currentQuestion.setQuestionText(StringCodec.decode(currentQuestion.getQuestionText(),""));
			currentQuestion.setStandardAnswer(StringCodec.decode(currentQuestion.getStandardAnswer(),""));			
			currentQuestion.setSelectAnswer(StringCodec.decode(currentQuestion.getSelectAnswer(),""));
			questionContent.setText((questionIndex+1)+""+currentQuestion.getQuestionText());
			
			selectOptionPanel.removeAllViews();
			
			String type=currentQuestion.getQuestionBaseTypeCode();
			String selectAnswer=currentQuestion.getSelectAnswer();
			if (type.equalsIgnoreCase("multi"))
			{
				//多选:
				
				if (this.inReview)
				{
					finishedButton.setVisibility(View.GONE);
				}
				else
				{
					finishedButton.setVisibility(View.VISIBLE);
				}
				finishedButton.setOnClickListener(new SubmitMultiListener(this));
				
				// Options arrive as one string separated by #. Option i is labelled with the
				// letter 'A'+i (64+1 is 'A'), so three options get A, B and C.
				String[] itemList=selectAnswer.split("#");
									
				LinearLayout selectLinear=new LinearLayout(this);
				// The gxxitem tag is how showCorrectAnswer finds the checkbox column again.
				selectLinear.setTag("gxxitem");
				selectLinear.setOrientation(LinearLayout.VERTICAL);
			
				for (int i=0;i<itemList.length;i++)
				{
					LayoutInflater flater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					CheckBox selectCheckBox= (CheckBox) flater.inflate(R.layout.template_checkbox, null);
				
					selectCheckBox.setText(((char)(64+1+i))+""+itemList[i]);
					selectCheckBox.setTextColor(Color.BLACK);
					// Each checkbox carries its own clone with its letter as UserSelectAnswer,
					// together with the already decoded standard answer.
					Question cbQuestion=currentQuestion.clone();
					cbQuestion.setUserSelectAnswer(((char)(64+1+i))+"");
					
					selectCheckBox.setTag(cbQuestion);
					
					selectCheckBox.setOnCheckedChangeListener(new CheckBoxChangeListener(this));
					
					selectLinear.addView(selectCheckBox);
				}
				
				selectLinear.setPadding(20, 0, 0, 0);
				selectOptionPanel.addView(selectLinear);
				
				
			}
			else if (type.equalsIgnoreCase("single"))
			{
				//单选:
				String[] itemList=selectAnswer.split("#");
							
				RadioGroup rg=new RadioGroup(this);
				// showCorrectAnswer searches for the groupSelect tag; single and judge options
				// both use it.
				rg.setTag("groupSelect");
				for(int i=0;i<itemList.length;i++)
				{
					LayoutInflater flater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					RadioButton rb= (RadioButton) flater.inflate(R.layout.template_radio, null);
					
					rb.setText(((char)(64+1+i))+""+itemList[i]);
					
					Question rbQuestion=currentQuestion.clone();
					rbQuestion.setUserSelectAnswer(((char)(64+1+i))+"");
					
					rb.setTag(rbQuestion);				
					
					rb.setOnCheckedChangeListener(new RadioChangeListener(this));
					
					rg.addView(rb);
					
					rg.setPadding(20, 0, 0, 0);
					
				}			
				
				selectOptionPanel.addView(rg);

			}
			else if (type.equalsIgnoreCase("judge"))
			{
				//判断:
				RadioGroup rg=new RadioGroup(this);
				rg.setTag("groupSelect");
				
				LayoutInflater flater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				RadioButton rb= (RadioButton) flater.inflate(R.layout.template_radio, null);
				rb.setText(String.valueOf('A')+"");
				Question rbQuestion=currentQuestion.clone();
				// Judge options store Y and N as the user's answer rather than letters, and
				// onOptionChecked compares these directly with the standard answer.
				rbQuestion.setUserSelectAnswer("Y");
				rb.setTag(rbQuestion);
				rb.setOnCheckedChangeListener(new JudgeTrueListener(this));
				rg.addView(rb);
				
				rb= (RadioButton) flater.inflate(R.layout.template_radio, null);
				
				rb.setText(String.valueOf('B')+"");
				rbQuestion=currentQuestion.clone();
				rbQuestion.setUserSelectAnswer("N");
				rb.setTag(rbQuestion);
				rb.setOnCheckedChangeListener(new JudgeFalseListener(this));
				rg.addView(rb);
				
				rg.setPadding(20, 0, 0, 0);
				
				selectOptionPanel.addView(rg);					
				
			}
			else if (type.equalsIgnoreCase("")){
			}
				
		}catch(Exception ce)
	    {

	    }	
		
		
		// Runs for every newly bound page, so a page built during review shows its answers at
		// once.
		this.showCorrectAnswer(itemView);
	}
	
	
	/**
	 * When true, newly bound pages hide the multi-choice finish button and have their answers
	 * revealed by showCorrectAnswer.
	 */
	boolean inReview=false;
	void showCorrectAnswer(View item)
	{
		// Acts only in review mode: it opens the explanation and disables and marks options. The
		// tag still holds encoded fields, so the standard answer is decoded in each branch.
		if (this.inReview)
		{
			//显示答案
			Question question=(Question)item.getTag();
			StringCodec.decode(question.getQuestionText(),"");	
			LinearLayout explainLayout=(LinearLayout)item.findViewById(R.id.explain_detail);
			explainLayout.setVisibility(View.VISIBLE);
			
			RadioGroup rg;
			if (question.getQuestionBaseTypeCode().equalsIgnoreCase("multi"))
			{
				LinearLayout gxxGroup=(LinearLayout)item.findViewWithTag("gxxitem");
				// Every box is disabled. A box counts as correct when its letter occurs anywhere
				// in the decoded answer, so an answer of AC checks the first and third boxes;
				// setChecked fires the listener attached in bindQuestionView if a box was
				// unchecked.
				for (int j=0;j<gxxGroup.getChildCount();j++)
				{
					String v=(char)('A'+j)+"";
					CheckBox checkBox=(CheckBox)gxxGroup.getChildAt(j);		
					checkBox.setEnabled(false);
					String standardAnswerString=StringCodec.decode(question.getStandardAnswer(),"");
				    if(standardAnswerString.contains(v))
				    {
				    	//正确答案
				    	checkBox.setTextColor(Color.rgb(3, 103, 26));
				    	
				    	checkBox.setChecked(true);	
				    }
					
				}
			}
			else if (question.getQuestionBaseTypeCode().equalsIgnoreCase("single"))
				
			{
				//单选
				rg=(RadioGroup) item.findViewWithTag("groupSelect");
				if (rg!=null)
				{
					for (int j=0;j<rg.getChildCount();j++)
					{
						RadioButton radioButton=(RadioButton)rg.getChildAt(j);
						radioButton.setEnabled(false);
		
						String v=(char)('A'+j)+"";
					    // Every option is disabled, and only the one whose letter equals the whole
					    // decoded answer gets rb_true.
					    if(StringCodec.decode(question.getStandardAnswer(),"").equalsIgnoreCase(v))
					    {
					    	//正确答案
					    	radioButton.setButtonDrawable(R.drawable.rb_true);
					    }
					}
				    
				}									
				
			}
			else if (question.getQuestionBaseTypeCode().equalsIgnoreCase("judge"))
			{
				//判断
				
				rg=(RadioGroup) item.findViewWithTag("groupSelect");
				if (rg!=null)
				{
					// Relies on bindQuestionView's order, where child 0 is Y and child 1 is N.
					// Only the correct option is disabled and marked, and any answer other than Y
					// marks child 1.
					if (rg.getChildCount()==2)
					{
						if( StringCodec.decode(question.getStandardAnswer(),"").equalsIgnoreCase("Y"))
						{
							RadioButton rbTrue=(RadioButton)rg.getChildAt(0);
							rbTrue.setEnabled(false);
							rbTrue.setButtonDrawable(R.drawable.rb_true);
						}
						else
						{
							RadioButton rbFalse=(RadioButton)rg.getChildAt(1);
							rbFalse.setEnabled(false);
							rbFalse.setButtonDrawable(R.drawable.rb_true);
						}								
						
					}
	
				}
				
			}
			
		}
		
	}
	
	
	void recordAnswerResult(Question question,View itemView,boolean answered,boolean rightAnswer)
	{
		
		// With answered true, this raises RightNum or ErrorNum on the given Question, writes that
		// count to My_Question for its QuestionID, and sets the page background. In every case the
		// statistics line is then rewritten.
		if (answered)
		{
			if (rightAnswer)
			{
				QuestionDao dao=new QuestionDao(getApplicationContext());
				ContentValues cv=new ContentValues();
				
				question.setRightNum(question.getRightNum()+1);
				cv.put("RightNum", question.getRightNum());
				cv.put("IsAnswer", "");
				cv.put("IsError", "");
				
				dao.update("My_Question", cv, "QuestionID=?", new String[]{question.getQuestionID()});
				dao.close();
				
				((LinearLayout)itemView.findViewById(R.id.content_bg)).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.exercise_bg_a));
				
				
			}
			else
			{
				QuestionDao dao=new QuestionDao(getApplicationContext());
				ContentValues cv=new ContentValues();
				question.setErrorNum(question.getErrorNum()+1);					
				cv.put("ErrorNum", question.getErrorNum());
				cv.put("IsAnswer", "");
				cv.put("IsError", "");
				
				dao.update("My_Question", cv, "QuestionID=?", new String[]{question.getQuestionID()});
				dao.close();
				
				((LinearLayout)itemView.findViewById(R.id.content_bg)).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.exercise_bg_w));
				
			}
		}
		
		
		String resultText="";
		resultText="统计：您共做对"+question.getRightNum()+""+question.getErrorNum()+"";
		// The percentage is computed only when RightNum is positive, so the divisor is never zero.
		// Integer division truncates, so 2 right and 1 wrong gives 66%.
		if (question.getRightNum()>0)
		{
			resultText=resultText+"";
			resultText+=(question.getRightNum()*100/(question.getRightNum()+question.getErrorNum()))+"%";
		}		
		
		else
		{
			resultText=resultText+""+"";
		}
		((TextView)itemView.findViewById(R.id.question_statistic)).setText(resultText);
		
	}
	
	//判断正确结果
	public final void onOptionChecked(CompoundButton buttonView )
	{
		//取出题目数据
		
        Question question=(Question)buttonView.getTag();
        // Expects buttonView to sit inside a RadioGroup, as single and judge options do;
        // checkboxes sit in a plain LinearLayout. The group's grandparent is taken as the page
        // layout that holds the explanation, background and statistics views.
        RadioGroup from=(RadioGroup) buttonView.getParent();
        
        LinearLayout childView=(LinearLayout) ((LinearLayout) from.getParent()).getParent();

        boolean rightAnswer=false;
        
		// The tag's clone was decoded in bindQuestionView, so the standard answer is compared as
		// plain text with the option's letter or its Y/N value.
		String standardAnswer=question.getStandardAnswer();					
		if (question.getQuestionBaseTypeCode().equalsIgnoreCase("single"))
		{
			if (!standardAnswer.equalsIgnoreCase(question.getUserSelectAnswer()))
			{
				buttonView.setButtonDrawable(R.drawable.rb_false);
				rightAnswer=false;
				
				
				// On a wrong answer the chosen option gets rb_false and the option whose letter
				// matches the standard answer gets rb_true, so both stay visible.
				for(int i=0;i<from.getChildCount();i++)
				{
					RadioButton rb=(RadioButton) from.getChildAt(i);
					if (standardAnswer.equalsIgnoreCase(((char)('A'+i))+""))
					{
						rb.setButtonDrawable(R.drawable.rb_true);
					}
				}
				
				this.recordAnswerResult(question,childView,true,false);
			}
			else
			{
				rightAnswer=true;		
				buttonView.setButtonDrawable(R.drawable.rb_true);											
				this.recordAnswerResult(question,childView,true,true);
			}
			
		}
		else if (question.getQuestionBaseTypeCode().equalsIgnoreCase("judge"))
		{
			
			if(standardAnswer.equalsIgnoreCase(question.getUserSelectAnswer().replace("", "").replace("", "")))
			{
				rightAnswer=true;
				buttonView.setButtonDrawable(R.drawable.rb_true);
				this.recordAnswerResult(question,childView,true,true);

			}
			else
			{
				buttonView.setButtonDrawable(R.drawable.rb_false);

				rightAnswer=false;
				
				for(int i=0;i<from.getChildCount();i++)
				{
					RadioButton rb=(RadioButton) from.getChildAt(i);
					
					// Child positions map to values by turning letter A into Y and B into N,
					// matching the order in which bindQuestionView added the two buttons.
					if (standardAnswer.equalsIgnoreCase((((char)('A'+i))+"").replace("A", "Y").replace("B", "N")))
					{
						rb.setButtonDrawable(R.drawable.rb_true);
					}
				}	
				
				this.recordAnswerResult(question,childView,true,false);
				
			}				
		
		}
		
		LinearLayout explainLayout=(LinearLayout)childView.findViewById(R.id.explain_detail);
		explainLayout.setVisibility(View.VISIBLE);
		
		// currentIndex is read when the runnable runs. After the last question the next index is
		// out of range, so showQuestion does nothing. A wrong answer stays on its page with the
		// explanation open.
		if (rightAnswer)
		{
			// The next question follows after 300 ms, so the right-answer mark is seen first.
			handle.postDelayed(new Runnable() {
				public void run() {
					showQuestion(currentIndex+1, false);
				}
			}, 300);
		}
		
	}
	/**
	 * Screen position last passed to setToScreen by showQuestion or preloadQuestion.
	 */
	int lastIndex=0;
	
	
	ScrollLayout scrollLayout;
	
	
	private TextView questionNumText;
	
	Button submitButton;
	Button noAnswerButton;
	private Button previousButton;
	private Button nextButton;
	
	Button favorButton;
	
	
	TextView titleText;
	TextView timeText;
	AlertDialog alertDialog;
	SeekBar seekBar;
	QuestionDao questionDao;
	
	String moduleType;
	String extraInfo="";
	
	
	boolean scrollingToItem=false;
	
	boolean finished=false;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed and only opens a confirm dialog; all other keys take the
		// default path.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			DialogUtil.showConfirmDialog(this, "您确定要退出练习吗?");
			return true;
		}
		
	      return super.onKeyDown(keyCode, event); 
	 }
	
	private int pendingCount=0;
	AppContext appContext;
	

	@Override
	protected void onPause(){
	  super.onPause();
	 
	  // paused is cleared again in onResume. The toast appears only when timer is non-null.
	  this.paused=true;
	  if (this.timer!=null)
	  {
		  Toast.makeText(this, "退到后台,练习计时停止", Toast.LENGTH_LONG).show();
	  }
	 }
	boolean paused=false;
	
	@Override

	protected void onResume() {
	 super.onResume();
	 this.paused=false;
	 if (this.timer!=null)
	  {
		 Toast.makeText(this, "练习计时继续", Toast.LENGTH_LONG).show();
	  }
	 }
	String rndId="";
	
	
	/**
	 * Created together with the activity; onOptionChecked posts the delayed move to the next
	 * question on it.
	 */
	final Handler handle=new LearnTimeHandler(this);
	
	
	
}
