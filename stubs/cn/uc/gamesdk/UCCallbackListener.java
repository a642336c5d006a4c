// Stand-in for the UC game SDK (cn.uc.gamesdk): the answer of a UC call.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
