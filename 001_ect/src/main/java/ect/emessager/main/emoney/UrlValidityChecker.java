/*
 * Runs on a worker thread and writes the outcome into the activity's loaded field before posting a
 * message whose bundle carries the same flag under "validResponse".
 */
package ect.emessager.main.emoney;

import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;

/**
 * 向给定地址发送 HEAD 请求，检查地址是否可用，并把结果发给页面的 handler
 */
class UrlValidityChecker implements Runnable
{
    final EMoneyWebViewActivity activity;
    private final String url;

	UrlValidityChecker(EMoneyWebViewActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run()
	{
		AndroidHttpClient client = null;
		try
		{
			client = EMoneyWebViewActivity.createHttpClient(activity.context);
			HttpHead getRequest = new HttpHead(url);
			HttpResponse res = client.execute(getRequest);
			String statusCode = String.valueOf(res.getStatusLine()
					.getStatusCode());
			// The status is checked as text, so any 4xx or 5xx code means unavailable; for example
			// 404 starts with "4" and gives false, while 200 or 302 give true.
			if (statusCode.startsWith("4") || statusCode.startsWith("5"))
			{
				activity.loaded = false;
			}
			else
			{
				activity.loaded = true;
			}
		}
		catch (Exception e)
		{
			// Any exception, such as a network error, is treated like an unavailable address.
			e.printStackTrace();
			activity.loaded = false;
		} finally
		{
			// client is still null if creating it threw, so close is only called on a client that
			// exists.
			if (client != null)
			{
				client.close();
			}
		}

		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("validResponse", activity.loaded);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

}
