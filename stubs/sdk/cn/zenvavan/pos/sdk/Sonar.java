// Stand-in for the Weipos POS SDK (cn.zenvavan): the Sonar (sound-wave data) interface that SonarImpl implements.
package cn.zenvavan.pos.sdk;

public interface Sonar {
	interface OnReceiveListener {
		void onReceive(byte[] data);
	}

	void setOnReceiveListener(OnReceiveListener l);

	void send(byte[] data);

	void init(int runtype);

	void pause();

	void resume();

	void release();
}
