package di;

import injection.ApplicationInjector;

/** The application and its activities hand out the Dagger component that injects members. */
public interface ComponentHolder {
    ApplicationInjector.Graph getComponent();
}
