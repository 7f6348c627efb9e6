package com.mycompany.app.async;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAsyncTaskTest {
    private static class Task extends MyAsyncTask<Integer, Void, Integer> {
        final List<String> calls = new ArrayList<>();

        @Override
        public Integer doInBackground(Integer... params) {
            return params[0] * 2;
        }

        @Override
        public void onPostExecute(Integer result) {
            calls.add("post " + result + " " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onCancelled(Integer result) {
            calls.add("cancelled " + result);
        }
    }

    @Test
    public void resultComesBackOnTheMainThreadOrAsCancelled() throws Exception {
        Task task = new Task();
        task.execute(21);
        waitFor(() -> task.status == MyAsyncTask.Status.FINISHED);
        assertEquals("[post 42 true]", task.calls.toString());

        Task cancelled = new Task();
        cancelled.cancel(false);
        cancelled.execute(1);
        waitFor(() -> cancelled.status == MyAsyncTask.Status.FINISHED);
        assertEquals("[cancelled null]", cancelled.calls.toString());
    }
}
