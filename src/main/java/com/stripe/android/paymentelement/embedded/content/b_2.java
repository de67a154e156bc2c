/*
 * Assembles the object graph behind the embedded payment element's view model. The factory c_2
 * checks its inputs and builds b_3, which wires providers for networking, analytics, payment
 * confirmation, Link and Google Pay, and returns the view model through getViewModel. Providers
 * wrapped in DoubleCheck create one instance per b_3 and reuse it; the rest create a new object on
 * each get. The nested classes e_2 and g_2 are child graphs built by the builders d_2 and f_2.
 * They reuse b_3's providers by reading its public fields, so they are only complete once b_3's
 * constructor has returned.
 */
package com.stripe.android.paymentelement.embedded.content;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.common.analytics.experiment.DefaultLogLinkGlobalHoldbackExposure;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.p_2;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.s_2;
import com.stripe.android.googlepaylauncher.t_2;
import com.stripe.android.link.LinkActivityContract;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.NativeLinkActivityContract;
import com.stripe.android.link.RealLinkConfigurationCoordinator;
import com.stripe.android.link.WebLinkActivityContract;
import com.stripe.android.link.account.DefaultLinkAccountManager;
import com.stripe.android.link.account.DefaultLinkAuth;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.attestation.DefaultLinkAttestationCheck;
import com.stripe.android.link.repositories.LinkApiRepository;
import com.stripe.android.link.v_2;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;
import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository;
import com.stripe.android.paymentsheet.state.DefaultPaymentElementLoader;
import com.stripe.android.paymentsheet.state.DefaultRetrieveCustomerEmail;
import com.stripe.android.paymentsheet.x_2;
import com.stripe.android.ui.core.elements.b2;
import com.stripe.android.ui.core.elements.c2_2;
import com.stripe.android.uicore.image.StripeImageLoader;

import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import analyticsevents.AnalyticsEventsRecorderFactory;
import analyticsv2.AnalyticsRequestV2ExecutorFactory;
import appinfo.AppIdFactory;
import appinfo.AppInfoModule;
import appinfo.SessionIdFactory;
import bacs.BacsConfirmationDefinition;
import bacs.BacsConfirmationDefinitionFactory;
import bacs.BacsMandateDataFactory;
import bacs.BacsMandateLauncherFactory;
import confirmationregistry.ConfirmationRegistryFactory;
import coremodule.CoreModule;
import coremodule.LocaleFactory;
import coremodule.LoggerFactory;
import custompaymentmethods.CustomPaymentMethodCallbackFactory;
import custompaymentmethods.CustomPaymentMethodConfirmationDefinitionFactory;
import cvcrecollection.CvcRecollectionConfirmationDefinition;
import cvcrecollection.CvcRecollectionConfirmationDefinitionFactory;
import cvcrecollection.CvcRecollectionLauncherFactory;
import embeddedmodule.AllowsManualConfirmationFactory;
import embeddedmodule.AnalyticEventCallbackFactory;
import embeddedmodule.CustomerStateHolderFactory;
import embeddedmodule.DurationProviderFactory;
import embeddedmodule.EnableLoggingFactory;
import embeddedmodule.EventReporterModeFactory;
import embeddedmodule.FormHelperFactory;
import embeddedmodule.FormHelperFactoryFactory;
import embeddedmodule.IoContextFactory;
import embeddedmodule.PaymentConfigurationFactory;
import embeddedmodule.ProductUsageFactory;
import embeddedmodule.PublishableKeyFactory;
import embeddedmodule.SelectionHolder;
import embeddedmodule.SelectionHolderFactory;
import embeddedmodule.StripeAccountIdFactory;
import embeddedmodule.WorkContextFactory;
import errorreporting.ErrorReporterFactory;
import externalpaymentmethods.ExternalPaymentMethodConfirmHandlerFactory;
import externalpaymentmethods.ExternalPaymentMethodConfirmationDefinition;
import externalpaymentmethods.ExternalPaymentMethodConfirmationDefinitionFactory;
import googlepay.GooglePayLauncherAssistedFactory;
import googlepay.GooglePayLauncherAssistedFactoryImpl;
import googlepay.GooglePayModule;
import googlepay.GooglePayRepositoryFactory;
import googlepayconfirmation.GooglePayConfirmationDefinitionFactory;
import linkexposure.LinkExposureModule;
import linkexposure.LinkExposureRepositoryFactory;
import linkexposure.LinkHoldbackExposureFactory;
import linkgate.DefaultLinkGate;
import linkgate.DefaultLinkGateFactory;
import linkgate.LinkGate;
import linkgate.LinkGateFactoryFactory;
import linkinjection.AttestationManagerFactory;
import linkinjection.InlineSignupViewModelAssistedFactory;
import linkinjection.InlineSignupViewModelAssistedFactoryImpl;
import linkinjection.LinkAnalyticsComponent;
import linkinjection.LinkComponent;
import linkinjection.RepositoryServiceFactory;
import logging.Logger;

public final class b_2 {
	/**
	 * Each call returns a new factory that holds no state; all graph state lives in the b_3
	 * objects that the factory creates.
	 */
	public static u0_2.a_2 a() {
		return new c_2();
	}

	/**
	 * Factory for the graph. It takes the caller's runtime inputs and supplies fresh module
	 * instances for every graph it builds.
	 */
	public static final class c_2 implements u0_2.a_2 {
		public c_2() {
		}

		/**
		 * Throws NullPointerException if savedStateHandle, application or
		 * paymentElementCallbackIdentifier is null. statusBarColor may be null and is later
		 * wrapped with createNullable. New module instances are created on every call, so two
		 * calls give two independent graphs, each with its own cached singletons.
		 */
		@Override
		public u0_2 a(SavedStateHandle savedStateHandle, Application application, String paymentElementCallbackIdentifier, Integer statusBarColor) {
			Preconditions.checkNotNull(savedStateHandle);
			Preconditions.checkNotNull(application);
			Preconditions.checkNotNull(paymentElementCallbackIdentifier);
			return new b_3(new GooglePayModule(), new CoreModule(), new AppInfoModule(), new LinkExposureModule(), savedStateHandle, application, paymentElementCallbackIdentifier, statusBarColor);
		}
	}

	public static final class b_3 implements u0_2 {
		public Provider<ConfirmationDefinition<?, ?, ?, ?>> A;
		public Provider<Locale> A0;
		public Provider<BacsConfirmationDefinition> B;
		public Provider<com.stripe.android.link.repositories.b_2> B0;
		public Provider<CvcRecollectionConfirmationDefinition> C;
		public Provider<DefaultLogLinkGlobalHoldbackExposure> C0;
		public Provider<x_2> D;
		public Provider<com.stripe.android.common.analytics.experiment.b_2> D0;
		public Provider<ExternalPaymentMethodConfirmationDefinition> E;
		public Provider<b2> E0;
		public Provider<com.stripe.android.paymentelement.c_2> F;
		public Provider<DefaultPaymentElementLoader> F0;
		public Provider<com.stripe.android.paymentelement.confirmation.cpms.a_2> G;
		public Provider<q1_2> G0;
		public Provider<Function1<GooglePayEnvironment, t_2>> H;
		public Provider<DefaultEmbeddedConfigurationHandler> H0;
		/**
		 * A factory object rather than a Provider. It is passed to
		 * GooglePayLauncherAssistedFactoryImpl.createFactoryProvider to produce J.
		 */
		public s_2 I;
		public Provider<b0_2> I0;
		public Provider<GooglePayLauncherAssistedFactory> J;
		public Provider<i_2> J0;
		public Provider<com.stripe.android.core.utils.i_2> K;
		public Provider<com.stripe.android.paymentelement.confirmation.gpay.a_2> L;
		public Provider<NativeLinkActivityContract> M;
		public Provider<WebLinkActivityContract> N;
		public Provider<LinkActivityContract> O;
		public Provider<com.stripe.android.link.m_2> P;
		public Provider<SavedStateHandle> Q;
		public Provider<com.stripe.android.link.account.c_2> R;
		public Provider<com.stripe.android.paymentelement.confirmation.link.a_2> S;
		public Provider<Set<ConfirmationDefinition<?, ?, ?, ?>>> T;
		public Provider<com.stripe.android.paymentelement.confirmation.d_2> U;
		public Provider<DefaultConfirmationHandler.b_2> V;
		public Provider<ConfirmationHandler> W;
		public Provider<EmbeddedConfirmationStarter> X;
		public Provider<SelectionHolder> Y;
		public Provider<EmbeddedConfirmationStateHolder> Z;
		public Provider<com.stripe.android.core.networking.i_2> a0;
		public Provider<t0_2> b;
		public Provider<com.stripe.android.paymentelement.b_2> b0;
		public Provider<CoroutineScope> c;
		public Provider<DefaultEventReporter> c0;
		public Provider<EmbeddedPaymentElementViewModel> d;
		public Provider<EventReporter> d0;
		public Provider<Application> e;
		public Provider<StateFlow<PaymentMethodMetadata>> e0;
		public Provider<Context> f;
		public Provider<com.stripe.android.paymentsheet.i_2> f0;
		public Provider<PaymentConfiguration> g;
		public Provider<CoroutineContext> g0;
		public Provider<Function0<String>> h;
		public Provider<CustomerApiRepository> h0;
		public Provider<PaymentAnalyticsRequestFactory> i;
		public Provider<LinkHandler> i0;
		public Provider<Logger> j;
		public Provider<j0_2> j0;
		public Provider<DefaultAnalyticsRequestExecutor> k;
		public Provider<com.stripe.android.cards.i_2> k0;
		public Provider<StripeApiRepository> l;
		public Provider<FormHelperFactory> l0;
		public Provider<com.stripe.android.payments.core.analytics.c_2> m;
		public Provider<DefaultEmbeddedContentHelper> m0;
		public Provider<String> n;
		public Provider<e0_2> n0;
		public Provider<com.stripe.android.paymentsheet.b_2> o;
		public Provider<Function0<EmbeddedConfirmationStateHolder.State>> o0;
		public Provider<Boolean> p;
		public Provider<Resources> p0;
		public Provider<Function0<String>> q;
		public Provider<StripeImageLoader> q0;
		public Provider<DefaultIntentConfirmationInterceptor> r;
		public Provider<PaymentSelection.IconLoader> r0;
		/**
		 * A factory object rather than a Provider; t is derived from it.
		 */
		public com.stripe.android.payments.paymentlauncher.l_2 s;
		public Provider<PaymentOptionDisplayDataFactory> s0;
		public Provider<com.stripe.android.payments.paymentlauncher.j_2> t;
		public Provider<DefaultPaymentOptionDisplayDataHolder> t0;
		public Provider<Integer> u;
		public Provider<Function1<PaymentSheet.CustomerConfiguration, com.stripe.android.paymentsheet.k1_2>> u0;
		public Provider<ConfirmationDefinition<?, ?, ?, ?>> v;
		public Provider<String> v0;
		public Provider<com.stripe.android.link.account.i_2> w;
		public Provider<String> w0;
		public Provider<LinkComponent.Builder> x;
		public Provider<RealElementsSessionRepository> x0;
		public Provider<RealLinkConfigurationCoordinator> y;
		public Provider<DefaultRetrieveCustomerEmail> y0;
		public Provider<LinkAnalyticsComponent.Builder> z;
		public Provider<com.stripe.android.paymentsheet.state.a_2> z0;
		/**
		 * Self-reference that the anonymous providers in l pass into a_2, f_2 and d_2, so each
		 * built object points back at this same graph.
		 */
		public final b_3 a = this;

		/**
		 * d is wrapped in DoubleCheck, so every call on one b_3 returns the same view model
		 * instance.
		 */
		@Override
		public EmbeddedPaymentElementViewModel getViewModel() {
			return d.get();
		}

		/**
		 * First wiring step. It sets up the view model, the core networking and logging chain, the
		 * intent confirmation definition v, and the Link builders. The module and application
		 * parameters are not read here except coreModule, statusBarColor, application and
		 * paymentElementCallbackIdentifier.
		 */
		public final void l(GooglePayModule googlePayModule, CoreModule coreModule, AppInfoModule appInfoModule, LinkExposureModule linkExposureModule, SavedStateHandle savedStateHandle, Application application, String paymentElementCallbackIdentifier, Integer statusBarColor) {
			// Not cached: each get creates a new a_2 bound to this graph.
			b = new Provider<t0_2>() {
				@Override
				public t0_2 get() {
					return new a_2(b_3.this.a);
				}
			};
			// c is a single cached CoroutineScope. Every provider that takes c (d, W, X, Z, m0,
			// t0, I0, J0) therefore shares one scope.
			c = DoubleCheck.provider(e1_2.a());
			d = DoubleCheck.provider(i1_2.a(b, c));
			// e holds the Application itself; the Context f, and through it the
			// PaymentConfiguration g and the publishable key h, are derived from it lazily.
			e = InstanceFactory.create(application);
			f = g1_2.a(e);
			g = PaymentConfigurationFactory.create(f);
			h = PublishableKeyFactory.create(g);
			i = com.stripe.android.networking.e_2.a(f, h, ProductUsageFactory.create());
			// The logger is cached so the executor k, the repository l and the Link child graphs
			// all share one Logger.
			j = DoubleCheck.provider(LoggerFactory.create(coreModule, EnableLoggingFactory.create()));
			k = p_2.a(j, WorkContextFactory.create());
			// The raw (Provider) casts only satisfy the factory method signatures after generic
			// erasure; they pass the same provider object through.
			l = com.stripe.android.networking.t0_2.a(f, h, WorkContextFactory.create(), ProductUsageFactory.create(), i, (Provider) k, j);
			m = ErrorReporterFactory.create((Provider) k, (Provider) i);
			// The callback identifier feeds every per-identifier lookup in this graph: o, D, F, M
			// and b0.
			n = InstanceFactory.create(paymentElementCallbackIdentifier);
			o = com.stripe.android.paymentelement.confirmation.intent.h_2.a(n);
			// Cached so the flag is computed once per graph. It is passed with l, m, o, h and q
			// into the intent interceptor r.
			p = DoubleCheck.provider(AllowsManualConfirmationFactory.create());
			q = StripeAccountIdFactory.create(g);
			r = com.stripe.android.paymentelement.confirmation.intent.a_2.a((Provider) l, (Provider) m, o, p, h, q);
			s = com.stripe.android.payments.paymentlauncher.l_2.a(EnableLoggingFactory.create(), ProductUsageFactory.create());
			t = com.stripe.android.payments.paymentlauncher.k_2.b(s);
			// createNullable is required here because statusBarColor is the only caller input
			// allowed to be null.
			u = InstanceFactory.createNullable(statusBarColor);
			v = com.stripe.android.paymentelement.confirmation.intent.i_2.a((Provider) r, t, u, g);
			w = DoubleCheck.provider(com.stripe.android.link.account.j_2.a(f));
			// Not cached: each get returns a new builder. Each build on such a builder creates a
			// separate g_2 child graph for the configuration given to it.
			x = new Provider<LinkComponent.Builder>() {
				@Override
				public LinkComponent.Builder get() {
					return new f_2(b_3.this.a);
				}
			};
			// The coordinator is cached and receives the builder provider x rather than a built
			// component, so a Link child graph is only created when the coordinator asks for one.
			y = DoubleCheck.provider(com.stripe.android.link.y_2.a(x));
			// Also uncached; each builder's build creates a new e_2 analytics child graph.
			z = new Provider<LinkAnalyticsComponent.Builder>() {
				@Override
				public LinkAnalyticsComponent.Builder get() {
					return new d_2(b_3.this.a);
				}
			};
		}

		/**
		 * Second wiring step. It reads w, y, z, f, h, i, j, k, l, m and n from l, and builds the
		 * eight confirmation definitions, their registry, the confirmation handler and the
		 * selection holder.
		 */
		public final void m(GooglePayModule googlePayModule, CoreModule coreModule, AppInfoModule appInfoModule, LinkExposureModule linkExposureModule, SavedStateHandle savedStateHandle, Application application, String paymentElementCallbackIdentifier, Integer statusBarColor) {
			A = com.stripe.android.paymentelement.confirmation.linkinline.b_2.a(w, (Provider) y, z);
			// Bacs and CVC recollection definitions are built only from parameterless factories
			// and take nothing from this graph.
			B = BacsConfirmationDefinitionFactory.create(BacsMandateDataFactory.create(), BacsMandateLauncherFactory.create());
			C = CvcRecollectionConfirmationDefinitionFactory.create(CvcRecollectionLauncherFactory.create());
			D = ExternalPaymentMethodConfirmHandlerFactory.create(n);
			E = ExternalPaymentMethodConfirmationDefinitionFactory.create(n, D, (Provider) m);
			F = CustomPaymentMethodCallbackFactory.create(n);
			G = CustomPaymentMethodConfirmationDefinitionFactory.create(n, F, (Provider) m);
			// H yields a function from GooglePayEnvironment to a repository, so the environment
			// can be chosen when the function is applied rather than when the graph is wired.
			H = GooglePayRepositoryFactory.create(googlePayModule, f, j, (Provider) m);
			I = s_2.a(f, H, i, (Provider) k);
			J = GooglePayLauncherAssistedFactoryImpl.createFactoryProvider(I);
			K = com.stripe.android.core.utils.j_2.a(f);
			L = GooglePayConfirmationDefinitionFactory.create(J, (Provider) K);
			M = v_2.a(n);
			N = com.stripe.android.link.c0_2.a((Provider) l, (Provider) m);
			// Combines the native contract M and the web contract N with a Link gate factory into
			// a single LinkActivityContract provider.
			O = com.stripe.android.link.f_2.a(M, N, (Provider) LinkGateFactoryFactory.create());
			P = DoubleCheck.provider(com.stripe.android.link.n_2.a(z, O, w));
			// Q wraps the caller's SavedStateHandle and is shared by R, Y, Z, f0, V, l0, m0, G0,
			// H0 and I0, which all keep their state in that one handle.
			Q = InstanceFactory.create(savedStateHandle);
			R = DoubleCheck.provider(h1_2.a(Q));
			S = com.stripe.android.paymentelement.confirmation.link.b_2.a(P, w, R);
			// The first argument 8 must equal the number of addProvider calls (v, A, B, C, E, G,
			// L, S), and 0 is the count of collection providers. Adding a definition means raising
			// that count. T is not cached, so each get asks every listed provider again.
			T = SetFactory.<ConfirmationDefinition<?, ?, ?, ?>>builder(8, 0).addProvider(v).addProvider(A).addProvider(B).addProvider(C).addProvider(E).addProvider(G).addProvider(L).addProvider(S).build();
			U = ConfirmationRegistryFactory.create(T);
			V = com.stripe.android.paymentelement.confirmation.e_2.a(U, Q, (Provider) m, WorkContextFactory.create());
			// The confirmation handler is cached and bound to the shared scope c. X and every
			// consumer of W therefore see one handler per graph.
			W = DoubleCheck.provider(z0_2.a(V, c));
			X = DoubleCheck.provider(o0_2.a(W, c));
			// The selection holder is cached and backed by Q.
			Y = DoubleCheck.provider(SelectionHolderFactory.create(Q));
		}

		/**
		 * Third wiring step. It builds the confirmation state holder, event reporting, customer
		 * state, the content helper and payment option display data, reading Q, Y, W and c from m.
		 */
		public final void n(GooglePayModule googlePayModule, CoreModule coreModule, AppInfoModule appInfoModule, LinkExposureModule linkExposureModule, SavedStateHandle savedStateHandle, Application application, String paymentElementCallbackIdentifier, Integer statusBarColor) {
			Z = DoubleCheck.provider(p0_2.a(Q, Y, c));
			a0 = AnalyticsRequestV2ExecutorFactory.create(f, WorkContextFactory.create(), j);
			b0 = AnalyticEventCallbackFactory.create(n);
			c0 = com.stripe.android.paymentsheet.analytics.a_2.a(f, EventReporterModeFactory.create(), (Provider) k, a0, i, DurationProviderFactory.create(), b0, WorkContextFactory.create(), AnalyticsEventsRecorderFactory.create(), (Provider) K);
			// d0 caches the event reporter c0, so the content helper, the exposure logger C0, the
			// loader F0 and the handlers H0 and I0 all report through one instance.
			d0 = DoubleCheck.provider((Provider) c0);
			// e0 derives a metadata StateFlow from the state holder Z. It is not cached itself,
			// but Z is, so every flow it yields comes from the same holder.
			e0 = a1_2.a(Z);
			f0 = DoubleCheck.provider(CustomerStateHolderFactory.create(Q, Y, e0));
			// The IO context is cached separately from the work context that WorkContextFactory
			// creates fresh at each use.
			g0 = DoubleCheck.provider(IoContextFactory.create());
			h0 = DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a_2.a((Provider) l, g, j, (Provider) m, WorkContextFactory.create(), ProductUsageFactory.create()));
			i0 = DoubleCheck.provider(com.stripe.android.paymentsheet.b0_2.a((Provider) y));
			j0 = k0_2.a(i0);
			k0 = com.stripe.android.cards.j_2.a(f, ProductUsageFactory.create(), (Provider) k);
			l0 = FormHelperFactoryFactory.create((Provider) y, Y, (Provider) k0, Q);
			// The content helper is cached and takes twelve inputs, among them the scope, the
			// saved state, the reporter, both coroutine contexts, the customer repository, the
			// selection and customer holders, the form helper factory, the confirmation handler
			// and its state holder.
			m0 = DoubleCheck.provider(y_2.a(c, Q, d0, WorkContextFactory.create(), g0, (Provider) h0, Y, (Provider) j0, f0, l0, W, Z));
			n0 = f0_2.a(Y, f0, Z, m0);
			o0 = f1_2.a(Z);
			p0 = c1_2.a(f);
			q0 = DoubleCheck.provider(d1_2.a(f));
			// The icon loader combines the Resources p0 with the cached image loader q0. The
			// display data factory s0 then uses the icon loader and the context.
			r0 = com.stripe.android.paymentsheet.model.f_2.a(p0, q0);
			s0 = p1_2.a(r0, f);
			// Cached holder that takes the selection Y and the state supplier o0 (both derived
			// from this graph) and runs in the shared scope c.
			t0 = DoubleCheck.provider(l0_2.a(c, Y, o0, s0));
			u0 = b1_2.a(f, WorkContextFactory.create());
			v0 = SessionIdFactory.create(appInfoModule);
			w0 = AppIdFactory.create(e);
			// The elements session repository takes the session id from appInfoModule and the app
			// id from the Application, alongside the API repository l and configuration g.
			x0 = com.stripe.android.paymentsheet.repositories.e_2.a((Provider) l, g, WorkContextFactory.create(), v0, w0);
		}

		/**
		 * Fourth wiring step. It reads h0, d0, l0, x0, u0, Y and Z from n, and H, w, Q and c from
		 * earlier steps, to build the payment element loader and the handlers on top of it.
		 */
		public final void o(GooglePayModule googlePayModule, CoreModule coreModule, AppInfoModule appInfoModule, LinkExposureModule linkExposureModule, SavedStateHandle savedStateHandle, Application application, String paymentElementCallbackIdentifier, Integer statusBarColor) {
			y0 = com.stripe.android.paymentsheet.state.d_2.a((Provider) h0);
			z0 = com.stripe.android.paymentsheet.state.b_2.a((Provider) y);
			// The Locale is cached and is also read by each g_2 child graph through b.A0.
			A0 = DoubleCheck.provider(LocaleFactory.create(coreModule));
			B0 = LinkExposureRepositoryFactory.create(linkExposureModule, e, h, q, (Provider) l, WorkContextFactory.create(), j, A0, (Provider) m);
			// The global holdback exposure logger combines the shared event reporter, the exposure
			// repository B0, customer email retrieval y0 and the Link coordinator y.
			C0 = com.stripe.android.common.analytics.experiment.a_2.a(d0, B0, WorkContextFactory.create(), (Provider) y0, (Provider) y, EventReporterModeFactory.create(), j);
			D0 = LinkHoldbackExposureFactory.create(linkExposureModule, C0);
			E0 = c2_2.a((Provider) m);
			// The loader is cached and takes seventeen inputs, among them the customer repository
			// factory u0, the Google Pay repository function H, both session and customer
			// repositories, the holdback exposure D0, the Link account store w and the Bacs
			// mandate data factory.
			F0 = DoubleCheck.provider(com.stripe.android.paymentsheet.state.c_2.a(u0, H, (Provider) x0, (Provider) h0, com.stripe.android.lpmfoundations.luxe.d_2.a(), j, d0, (Provider) m, WorkContextFactory.create(), (Provider) y0, (Provider) z0, D0, w, (Provider) LinkGateFactoryFactory.create(), E0, (Provider) K, BacsMandateDataFactory.create()));
			G0 = DoubleCheck.provider(r1_2.a(Q));
			// Not cached: each get builds a new configuration handler. It is fed the cached loader
			// F0 and the cached G0, both tied to Q.
			H0 = l_2.a((Provider) F0, Q, G0, d0);
			I0 = c0_2.a(Q, l0, d0, c);
			// J0 is cached and ties together the state holder Z, the configuration handler H0, the
			// selection Y, I0, n0 and the shared scope c.
			J0 = DoubleCheck.provider(j_2.a(Z, (Provider) H0, Y, (Provider) I0, (Provider) n0, c));
		}

		/**
		 * The steps must run in this order: m reads w, y and z from l; n reads Q, Y and W from m;
		 * o reads h0, d0, l0 and x0 from n. Each step receives all inputs even where it ignores
		 * most of them.
		 */
		public b_3(GooglePayModule googlePayModule, CoreModule coreModule, AppInfoModule appInfoModule, LinkExposureModule linkExposureModule, SavedStateHandle savedStateHandle, Application application, String paymentElementCallbackIdentifier, Integer statusBarColor) {
			// Provider wiring is split into four steps, each relying on the fields set by the previous ones.
			l(googlePayModule, coreModule, appInfoModule, linkExposureModule, savedStateHandle, application, paymentElementCallbackIdentifier, statusBarColor);
			m(googlePayModule, coreModule, appInfoModule, linkExposureModule, savedStateHandle, application, paymentElementCallbackIdentifier, statusBarColor);
			n(googlePayModule, coreModule, appInfoModule, linkExposureModule, savedStateHandle, application, paymentElementCallbackIdentifier, statusBarColor);
			o(googlePayModule, coreModule, appInfoModule, linkExposureModule, savedStateHandle, application, paymentElementCallbackIdentifier, statusBarColor);
		}
	}

	/**
	 * Analytics child graph. It builds its own Link event reporter from the parent's executor k,
	 * request factory i, error reporter m and logger j. Its f is cached per e_2, so repeated
	 * linkAnalyticsHelper calls on one instance return the same helper, but separate builds return
	 * separate helpers.
	 */
	public static final class e_2 implements LinkAnalyticsComponent {
		public Provider<DefaultLinkEventsReporter> c;
		public Provider<LinkEventsReporter> d;
		public Provider<com.stripe.android.link.analytics.a_2> e;
		public Provider<com.stripe.android.link.analytics.d_2> f;
		public final e_2 b = this;
		public final b_3 a;

		@Override
		public com.stripe.android.link.analytics.d_2 linkAnalyticsHelper() {
			return f.get();
		}

		/**
		 * Order matters: c must exist before d caches it, and e wraps the cached d before f caches
		 * e.
		 */
		public final void b() {
			c = com.stripe.android.link.analytics.c_2.a((Provider) a.k, (Provider) a.i, (Provider) a.m, WorkContextFactory.create(), (Provider) a.j, DurationProviderFactory.create());
			d = DoubleCheck.provider((Provider) c);
			e = com.stripe.android.link.analytics.b_2.a(d);
			f = DoubleCheck.provider((Provider) e);
		}

		/**
		 * The parent is stored before b() runs because b() reads the parent's fields.
		 */
		public e_2(b_3 parent) {
			a = parent;
			b();
		}
	}

	/**
	 * Link child graph for a single LinkConfiguration. Its cached providers give one account
	 * manager, gate, auth and attestation check per instance. It draws the Application,
	 * publishable key, account id, API repository, locale, error reporter, logger and saved-state
	 * provider R from the parent.
	 */
	public static final class g_2 extends LinkComponent {
		public Provider<LinkConfiguration> d;
		public Provider<com.stripe.android.repository.a_2> e;
		public Provider<LinkApiRepository> f;
		public Provider<com.stripe.android.link.repositories.b_2> g;
		public Provider<DefaultLinkEventsReporter> h;
		public Provider<LinkEventsReporter> i;
		public Provider<DefaultLinkAccountManager> j;
		public Provider<com.stripe.android.link.account.d_2> k;
		public Provider<DefaultLinkGate> l;
		public Provider<LinkGate> m;
		public Provider<com.stripe.attestation.b_2> n;
		public Provider<String> o;
		public Provider<DefaultLinkAuth> p;
		public Provider<com.stripe.android.link.account.f_2> q;
		public Provider<DefaultLinkAttestationCheck> r;
		public Provider<com.stripe.android.link.attestation.b_2> s;
		public com.stripe.android.link.ui.inline.h_2 t;
		public Provider<InlineSignupViewModelAssistedFactory> u;
		public final g_2 c = this;
		public final b_3 b;
		public final LinkConfiguration a;

		@Override
		public LinkConfiguration configuration() {
			return a;
		}

		@Override
		public InlineSignupViewModelAssistedFactory inlineSignupViewModelFactory() {
			return u.get();
		}

		@Override
		public com.stripe.android.link.account.d_2 linkAccountManager() {
			return k.get();
		}

		@Override
		public com.stripe.android.link.attestation.b_2 linkAttestationCheck() {
			return s.get();
		}

		@Override
		public LinkGate linkGate() {
			return m.get();
		}

		/**
		 * Each provider here is created after the ones it depends on: d before g, j, l, r and t; k
		 * before p; m, q, n and k before r.
		 */
		public final void f(LinkConfiguration configuration) {
			d = InstanceFactory.create(configuration);
			// The repository service is cached per child graph, so the Link repository g in this
			// graph shares one service.
			e = DoubleCheck.provider(RepositoryServiceFactory.create((Provider) b.j, WorkContextFactory.create()));
			f = com.stripe.android.link.repositories.a_2.a((Provider) b.e, (Provider) b.h, (Provider) b.q, (Provider) b.l, e, WorkContextFactory.create(), (Provider) b.A0, (Provider) b.m);
			g = DoubleCheck.provider((Provider) f);
			// Builds a Link events reporter separate from the one in e_2. Both are wired from the
			// same parent providers, but each graph caches its own instance.
			h = com.stripe.android.link.analytics.c_2.a((Provider) b.k, (Provider) b.i, (Provider) b.m, WorkContextFactory.create(), (Provider) b.j, DurationProviderFactory.create());
			i = DoubleCheck.provider((Provider) h);
			// The account manager reads the parent's R, which is derived from the saved state, so
			// account state stays tied to the same SavedStateHandle as the parent graph.
			j = com.stripe.android.link.account.a_2.a((Provider) b.R, d, g, i, (Provider) b.m);
			k = DoubleCheck.provider((Provider) j);
			l = DefaultLinkGateFactory.create(d);
			m = DoubleCheck.provider((Provider) l);
			// The attestation manager is cached and built from the parent's Application.
			n = DoubleCheck.provider(AttestationManagerFactory.create((Provider) b.e));
			o = AppIdFactory.create((Provider) b.e);
			p = com.stripe.android.link.account.b_2.a(m, k, n, (Provider) b.m, o);
			q = DoubleCheck.provider((Provider) p);
			r = com.stripe.android.link.attestation.a_2.a(m, q, n, k, d, (Provider) b.m, WorkContextFactory.create());
			s = DoubleCheck.provider((Provider) r);
			// A factory object rather than a Provider. It is turned into the inline signup view
			// model factory provider u on the next line.
			t = com.stripe.android.link.ui.inline.h_2.a(d, k, i, (Provider) b.j);
			u = InlineSignupViewModelAssistedFactoryImpl.createFactoryProvider(t);
		}

		/**
		 * Both fields are set before f runs because f reads b, and configuration() returns a.
		 */
		public g_2(b_3 parent, LinkConfiguration configuration) {
			b = parent;
			a = configuration;
			f(configuration);
		}
	}

	/**
	 * Builder that needs no input; each build creates a new e_2 over the same parent graph.
	 */
	public static final class d_2 implements LinkAnalyticsComponent.Builder {
		public final b_3 a;

		@Override
		public LinkAnalyticsComponent build() {
			return new e_2(a);
		}

		public d_2(b_3 parent) {
			a = parent;
		}
	}

	/**
	 * Builder that requires a LinkConfiguration before build. Several build calls on one builder
	 * reuse the stored configuration, but each call creates a new g_2.
	 */
	public static final class f_2 implements LinkComponent.Builder {
		public LinkConfiguration b;
		public final b_3 a;

		@Override
		public f_2 configuration(LinkConfiguration configuration) {
			// A null configuration fails here with NullPointerException instead of surfacing later
			// inside the child graph.
			b = Preconditions.checkNotNull(configuration);
			return this;
		}

		@Override
		public LinkComponent build() {
			// Throws IllegalStateException if configuration was never called on this builder.
			Preconditions.checkBuilderRequirement(b, LinkConfiguration.class);
			return new g_2(a, b);
		}

		public f_2(b_3 parent) {
			a = parent;
		}
	}

	/**
	 * Holds only the parent graph; provider b creates a fresh one on every get.
	 */
	public static final class a_2 implements t0_2 {
		public final b_3 a;

		public a_2(b_3 parent) {
			a = parent;
		}
	}
}
