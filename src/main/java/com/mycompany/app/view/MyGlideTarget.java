package com.mycompany.app.view;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target that hands the loaded resource, or the failure, to onLoaded and onFailed. */
public abstract class MyGlideTarget<T> extends CustomTarget<T> {

    public abstract void onLoaded(Object resource, Transition transition);

    public abstract void onFailed(Drawable errorDrawable);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onLoaded(resource, transition);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
