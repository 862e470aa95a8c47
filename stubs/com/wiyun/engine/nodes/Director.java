/* Stand-in for the WiEngine game engine (native, served by no registry): scene stack, frame loop and input, drawn by nothing. */
package com.wiyun.engine.nodes;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	private static Director sInstance;
	private final List<IDirectorLifecycleListener> mListeners = new ArrayList<IDirectorLifecycleListener>();
	private final List<Scene> mScenes = new ArrayList<Scene>();
	private WYGLSurfaceView mGLView;
	private boolean mSurfaceCreated;
	private int mFrameRate = 60;
	private Handler mHandler;
	private Button mTouchedButton;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			tick(1f / mFrameRate);
			mHandler.postDelayed(this, 1000 / mFrameRate);
		}
	};

	public static Director getInstance() {
		if (sInstance == null)
			sInstance = new Director();
		return sInstance;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		mListeners.add(listener);
	}

	public void setMaxFrameRate(int rate) {
		mFrameRate = rate;
	}

	/** The game scales its own nodes by Globals.sScaleRate: every node stays in window pixels. */
	public void setScaleMode(int mode) {
	}

	/** The view that the engine draws into; its size is the window's. */
	public void setGLView(WYGLSurfaceView view) {
		mGLView = view;
		mSurfaceCreated = false;
	}

	public WYGLSurfaceView getGLView() {
		return mGLView;
	}

	public WYSize getWindowSize() {
		if (mGLView.getWidth() > 0)
			return WYSize.make(mGLView.getWidth(), mGLView.getHeight());
		DisplayMetrics dm = mGLView.getResources().getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public Scene getRunningScene() {
		return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
	}

	public void runWithScene(Scene scene) {
		mScenes.clear();
		pushScene(scene);
	}

	public void replaceScene(Scene scene) {
		if (!mScenes.isEmpty())
			mScenes.remove(mScenes.size() - 1);
		pushScene(scene);
	}

	public void pushScene(Scene scene) {
		// A transition scene's in-scene runs at once here, while WiEngine plays the transition
		// first.
		if (scene instanceof TransitionScene)
			scene = ((TransitionScene) scene).getInScene();
		mScenes.add(scene);
	}

	public void popScene() {
		if (!mScenes.isEmpty())
			mScenes.remove(mScenes.size() - 1);
	}

	public void pause() {
		stopLoop();
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(mListeners))
			l.onDirectorPaused();
	}

	public void resume() {
		stopLoop();
		mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(mFrame, 1000 / mFrameRate);
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(mListeners))
			l.onDirectorResumed();
	}

	public void end() {
		stopLoop();
		mScenes.clear();
		List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>(mListeners);
		mListeners.clear();
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorEnded();
	}

	private void stopLoop() {
		if (mHandler != null)
			mHandler.removeCallbacks(mFrame);
		mHandler = null;
	}

	/** Called by the GL view when its size is set. */
	public void surfaceChanged(int width, int height) {
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(mListeners)) {
			if (!mSurfaceCreated)
				l.onSurfaceCreated();
			l.onSurfaceChanged(width, height);
		}
		mSurfaceCreated = true;
	}

	/** One frame: every running action of the running scene's nodes advances; a finished one is dropped and stopped. */
	void tick(float dt) {
		Scene scene = getRunningScene();
		if (scene == null)
			return;
		List<Node> nodes = new ArrayList<Node>();
		collect(scene, nodes, true);
		for (Node n : nodes) {
			for (Action a : new ArrayList<Action>(n.mActions)) {
				if (!n.mActions.contains(a))
					continue;
				a.step(dt);
				if (a.isDone()) {
					n.mActions.remove(a);
					a.stop();
				}
			}
		}
	}

	/** Nodes in reverse draw order: children before their parent, the last drawn first. */
	private static void collect(Node node, List<Node> out, boolean hidden) {
		if (!hidden && !node.isVisible())
			return;
		for (int i = node.mChildren.size() - 1; i >= 0; i--)
			collect(node.mChildren.get(i), out, hidden);
		out.add(node);
	}

	private List<Node> visibleNodes() {
		List<Node> nodes = new ArrayList<Node>();
		if (getRunningScene() != null)
			collect(getRunningScene(), nodes, false);
		return nodes;
	}

	/** Offers a touch of the GL view to the running scene's buttons and touch-enabled layers; the first that takes it ends the dispatch. */
	public boolean dispatchTouch(MotionEvent event) {
		WYPoint p = convertToGL(event.getX(), event.getY());
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && mTouchedButton != null) {
			Button button = mTouchedButton;
			if (action != MotionEvent.ACTION_MOVE)
				mTouchedButton = null;
			if (action == MotionEvent.ACTION_UP && button.hit(p))
				button.click();
			return true;
		}
		for (Node n : visibleNodes()) {
			if (action == MotionEvent.ACTION_DOWN && n instanceof Button && n.hit(p)) {
				mTouchedButton = (Button) n;
				return true;
			}
			if (n instanceof Layer && ((Layer) n).mTouchEnabled) {
				Layer l = (Layer) n;
				boolean taken;
				if (action == MotionEvent.ACTION_DOWN)
					taken = l.wyTouchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE)
					taken = l.wyTouchesMoved(event);
				else if (action == MotionEvent.ACTION_UP)
					taken = l.wyTouchesEnded(event);
				else
					taken = l.wyTouchesCancelled(event);
				if (taken)
					return true;
			}
		}
		return false;
	}

	/** The back key goes to the key-enabled layers, top first; true when one takes it. */
	public boolean dispatchBackButton() {
		for (Node n : visibleNodes()) {
			if (n instanceof Layer && ((Layer) n).mKeyEnabled && ((Layer) n).onBackButton())
				return true;
		}
		return false;
	}
}
