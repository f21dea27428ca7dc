/*
 * A ViewModelProvider.Factory backed by an injected map from view-model class to provider. create
 * tries the asked class as an exact key first. It then tries any key that is that class or a
 * subclass of it, and throws when neither matches. The result is whatever the chosen provider
 * returns.
 */
package com.solrerio.wearables.common.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Makes the view models of the graph's map: the one bound to the asked class, or else one bound to
 * a subclass of it.
 */
@Singleton
public class DatastoreViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public DatastoreViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // Among several subclasses, the map's iteration order decides. Asking for
            // ViewModel.class itself takes whichever entry comes first.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        return (T) creator.get();
    }
}
