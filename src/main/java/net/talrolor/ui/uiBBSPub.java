/*
 * Handles three inputs: the emoji grid through EmojiItemClickListener, the pick button, which
 * opens the system content picker for images with request code 1, and the send button, which
 * publishes a Post built from the editor text on a background thread. Both background jobs answer
 * through handlers: bitmapHandler gets the decoded picture, pubHandler the publish result.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.belsara.R;
import net.pelvedex.adapter.EmojiAdapter;
import net.pelvedex.bean.Post;
import net.pelvedex.bean.Result;

/**
 * Writes a forum post: text with emoji from the grid and a picked picture; send publishes the text
 * and closes the screen once the server took it.
 */
public class uiBBSPub extends BaseActivity implements View.OnClickListener {
	ImageView imageView;
	EmojiAdapter emojiAdapter;
	EditText contentEdit;
	Handler bitmapHandler;
	Handler pubHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_pub);
		contentEdit = (EditText) findViewById(R.id.bbs_pub_content);
		imageView = (ImageView) findViewById(R.id.bbs_pub_image);
		emojiAdapter = new EmojiAdapter(this);
		GridView emojiGrid = (GridView) findViewById(R.id.bbs_pub_emoji);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));
		findViewById(R.id.bbs_pub_send).setOnClickListener(this);
		findViewById(R.id.bbs_pub_pick).setOnClickListener(this);
		bitmapHandler = new BitmapMessageHandler(this);
		pubHandler = new Handler() {
			public void handleMessage(Message msg) {
				// what 1 carries the server's Result: its message is always toasted, and only
				// result code 1 closes the screen; what -1 carries the AppException.
				if (msg.what == 1) {
					Toast.makeText(uiBBSPub.this, ((Result) msg.obj).getResultMessage(), Toast.LENGTH_SHORT).show();
					if (((Result) msg.obj).getResultCode() == 1)
						finish();
				} else {
					((AppException) msg.obj).showToast(uiBBSPub.this);
				}
			}
		};
	}

	public void onClick(View v) {
		// The activity listens to both buttons, so any click other than pick is treated as send.
		if (v.getId() == R.id.bbs_pub_pick) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			return;
		}
		final Post post = new Post();
		// The text is read here on the main thread, before the background thread starts.
		post.setBody(contentEdit.getText().toString());
		new Thread() {
			public void run() {
				try {
					pubHandler.obtainMessage(1, ((AppContext) getApplication()).publishPost(post)).sendToTarget();
				} catch (AppException e) {
					pubHandler.obtainMessage(-1, e).sendToTarget();
				}
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// A cancelled pick just returns; requestCode is not checked, since request 1 is the only
		// one started here.
		if (resultCode != RESULT_OK)
			return;
		new Thread() {
			public void run() {
				// try-with-resources closes the stream; decodeStream gives null for data it cannot
				// decode, and that null is still sent on to bitmapHandler.
				try (InputStream in = getContentResolver().openInputStream(data.getData())) {
					bitmapHandler.obtainMessage(1, BitmapFactory.decodeStream(in)).sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
