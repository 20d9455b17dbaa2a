/*
 * Injects the service's dependencies through the application's injector and parses an in-cart
 * change from JSON. onCreate requires the Application to implement s3.b_2, gets an injector from
 * its d() and passes the service to it. parse reads one JSON value, turns an empty document into
 * null, wraps read and syntax failures in p_2, rejects trailing content and casts the result to
 * InCartChange.
 */
package com.brivelio.mobileshopper2.wearable;

import android.app.Application;

import app.wearable.e0_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

import q1.u1_2;

import U2.m_2;
import U2.p_2;

/**
 * Library code cut out of DataLayerListenerService (kept out of the build): dagger-android's
 * AndroidInjection.inject(service) and Gson's fromJson(json, InCartChange.class), as the shrinker
 * had inlined them.
 */
final class DataLayerListenerService_Inlined
{
    // onCreate(): AndroidInjection.inject(this)
    public final void onCreate()
    {
        // Inject the dependencies through the application's injector:
        Application application = getApplication();
        // Any other Application class fails at once with a RuntimeException naming both classes.
        if(!(application instanceof s3.b_2))
        {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement "
                    + s3.b_2.class.getCanonicalName());
        }
        s3.b_2 injectorOwner = (s3.b_2) application;
        u1_2 injector = injectorOwner.d();
        // The injector is checked for null, with a message naming the application class, before
        // the service is passed to it.
        S1.a_2.e(injector, "%s.androidInjector() returned null", injectorOwner.getClass());
        injector.b(this);
    }

    // onMessageReceived(), item_in_cart_change: new Gson().fromJson(json, InCartChange.class)
    public final void parse(String json)
    {
                // Parse the payload the same way Gson's fromJson() does:
                m_2 gson = new m_2();
                b3.a_2 typeToken = new b3.a_2<>(InCartChange.class);
                c3.a_2 jsonReader = new c3.a_2(new StringReader(json));
                jsonReader.C = 2;
                // C is 1 during the read and set back to 2 in finally, whatever the outcome.
                jsonReader.C = 1;
                Object parsed;
                // isEmpty stays true only if the first peek hits end of input. An empty string
                // then yields null, while input cut off inside a value throws p_2.
                boolean isEmpty = true;
                try
                {
                    jsonReader.w();
                    isEmpty = false;
                    parsed = gson.a(typeToken).a(jsonReader);
                }
                catch(EOFException e)
                {
                    // An empty document gives null:
                    if(!isEmpty)
                    { throw new p_2(e, 2); }
                    parsed = null;
                }
                catch(IllegalStateException e)
                { throw new p_2(e, 2); }
                catch(IOException e)
                { throw new p_2(e, 2); }
                catch(AssertionError e)
                { throw new AssertionError("AssertionError (GSON 2.11.0): " + e.getMessage(), e); }
                finally
                { jsonReader.C = 2; }

                try
                {
                    // After a non-null value, the next token must be the end-of-document one; for
                    // example, two objects back to back throw "not fully consumed".
                    if(parsed != null && jsonReader.w() != 10)
                    { throw new p_2("JSON document was not fully consumed.", 2); }
                }
                catch(c3.c_2 e)
                { throw new p_2(e, 2); }
                catch(IOException e)
                { throw new p_2(e, 2); }

                // Box the target type if it were a primitive one:
                Class type = InCartChange.class;
                // The chain boxes primitive classes; InCartChange.class matches none, so it is
                // used unchanged, and a null result casts to null.
                if(type == int.class)
                { type = Integer.class; }
                else if(type == float.class)
                { type = Float.class; }
                else if(type == byte.class)
                { type = Byte.class; }
                else if(type == double.class)
                { type = Double.class; }
                else if(type == long.class)
                { type = Long.class; }
                else if(type == char.class)
                { type = Character.class; }
                else if(type == boolean.class)
                { type = Boolean.class; }
                else if(type == short.class)
                { type = Short.class; }
                else if(type == void.class)
                { type = Void.class; }
                InCartChange changedItem = (InCartChange) type.cast(parsed);
    }
}
