/*
 * Loads a post and its comments off the main thread: a thread started in onCreate first finds a
 * post id if none was given, then runs BbsDetailLoadThread inline and starts the first comment
 * load. Results return through detailHandler and commentHandler, and the helper listener and
 * loader classes reach this activity through its package-private fields.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.belsara.R;
import net.pelvedex.adapter.CommentAdapter;
import net.pelvedex.bean.Comment;
import net.pelvedex.bean.Post;
import net.pelvedex.widget.PullToRefreshListView;
import net.pelvedex.widget.RefreshCallback;

/**
 * A forum post and its comments, 20 a page (extras "post_id", "catalog"; without a post id, the first
 * post of the list). A comment tap replies with the reply editor's text, a long press offers its options.
 */
public class uiBBSDetail extends BaseActivity {
	View listFooter;
	TextView footerText;
	View footerProgress;
	int selectedPosition;
	List<Comment> commentData = new ArrayList<Comment>();
	BaseAdapter commentAdapter;
	/**
	 * Post id from the intent; 0 means none was given, and the loader thread replaces it with the
	 * first post's id.
	 */
	int currentId;
	int currentCatalog;
	InputMethodManager inputManager;
	Post postDetail;
	Handler detailHandler;
	Handler commentHandler;
	PullToRefreshListView commentListView;
	// 1 = more pages may follow, 3 = all loaded
	int listState;
	int commentCount;
	EditText replyEditor;
	TextView titleText;
	TextView authorText;
	TextView bodyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_detail);
		currentId = getIntent().getIntExtra("post_id", 0);
		currentCatalog = getIntent().getIntExtra("catalog", 0);
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		titleText = (TextView) findViewById(R.id.bbs_detail_title);
		authorText = (TextView) findViewById(R.id.bbs_detail_author);
		bodyText = (TextView) findViewById(R.id.bbs_detail_body);
		findViewById(R.id.bbs_detail_pub).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(uiBBSDetail.this, uiBBSPub.class));
			}
		});
		listFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) listFooter.findViewById(R.id.listview_foot_more);
		footerProgress = listFooter.findViewById(R.id.listview_foot_progress);
		commentListView = (PullToRefreshListView) findViewById(R.id.bbs_detail_comments);
		// The footer is added before the adapter is set, the order a ListView needs on older
		// Android versions.
		commentListView.addFooterView(listFooter);
		commentAdapter = new CommentAdapter(this, commentData);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemClickListener(new BbsCommentClickListener(this));
		commentListView.setOnItemLongClickListener(new BbsCommentLongClickListener(this));
		commentListView.setOnScrollListener(new BbsScrollListener(this));
		commentListView.setOnRefreshListener(new RefreshCallback() {
			public void onRefresh() {
				// Pull refresh asks for page 0 again with action 2, the reload code listed at
				// loadComments.
				loadComments(currentId, currentCatalog, 0, commentHandler, 2);
			}
		});
		replyEditor = (EditText) findViewById(R.id.bbs_detail_reply_editor);
		replyEditor.setOnFocusChangeListener(new BbsFocusChangeListener(this));
		replyEditor.setOnKeyListener(new BbsKeyListener(this));
		findViewById(R.id.bbs_detail_reply).setOnClickListener(new BbsReplyClickListener(this));
		// Both handlers are created before the thread below starts, because that thread posts to
		// both.
		detailHandler = new BbsDetailHandler(this);
		commentHandler = new BbsCommentHandler(this);
		new Thread() {
			public void run() {
				// With no post id, the catalog's first page is fetched and its first post taken;
				// if that page is empty, currentId stays 0 and loading goes on with it.
				if (currentId == 0) {
					try {
						List<Post> posts = ((AppContext) getApplication()).getPostList(currentCatalog, 0, true).getPostlist();
						if (!posts.isEmpty())
							currentId = posts.get(0).getId();
					} catch (AppException e) {
						// A failed lookup goes to detailHandler as what -1 with the exception, and
						// neither the detail nor the comments are loaded.
						detailHandler.obtainMessage(-1, e).sendToTarget();
						return;
					}
				}
				// run(), not start(): the detail loads on this same background thread before the
				// comment load is started.
				new BbsDetailLoadThread(uiBBSDetail.this, currentId).run();
				loadComments(currentId, currentCatalog, 0, commentHandler, 1);
			}
		}.start();
	}

	/** Hides the soft keyboard of the reply editor (v is the view that had it). */
	void hideEditor(View v) {
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		replyEditor.clearFocus();
	}

	void resetEditor(EditText editor) {
		editor.setText("");
	}

	/** action: 1 first load, 2 reload (pull or after a reply), 3 the next page. */
	void loadComments(int id, int catalog, int pageIndex, Handler handler, int action) {
		// The loader thread reports to the handler passed in; every call in this class passes
		// commentHandler and page 0.
		new BbsCommentLoadThread(this, id, catalog, pageIndex, handler, action).start();
	}
}
