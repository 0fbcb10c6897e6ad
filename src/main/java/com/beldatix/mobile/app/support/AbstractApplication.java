/*
 * Builds the app's shared services once at start-up and publishes them through a
 * DefaultBeanFactory that BeanFactoryHelper exposes globally. onCreate runs fixed steps in order:
 * first the factory with network status, preference variables, a pooled HttpClient and the
 * database; then version info; then the subclass's configure hook; then remote and upload
 * accessors aimed at getRemoteUrl(); then a Volley image loader; and last the subclass's
 * SchemeSdk. Order matters because every step stores into beanFactory, and configure sees only
 * beans stored before it runs. onTerminate empties the factory and stops the request queue, then
 * calls the subclass's onSetup hook.
 */
package com.beldatix.mobile.app.support;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.beldatix.app.utils.BitmapCache;
import com.beldatix.common.DefaultConnectStatus;
import com.beldatix.common.UploadAccessor;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.context.VersionInfo;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.mobile.core.support.DefaultVersionInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.mobile.db.DatabaseManager;
import com.beldatix.mobile.location.LocationEngine;
import com.beldatix.mobile.location.baidu.DefaultLocationEngine;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.image.ImageModifiedPreference;
import com.beldatix.remote.support.HttpRemoteAccessor;
import com.beldatix.schema.sdk.SchemeSdk;
import com.belvaza.utils.DebugTimeUtils;
import com.belvaza.utils.PreferenceDesCoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 抽象应用类，Android应用中创建BeanFactory对象的抽象类<br>
 */
public abstract class AbstractApplication extends Application {
	
	/**
	 * Assigned only at the very end of onCreate, so it is still null while configure and
	 * createSchemeSdk run.
	 */
	protected static AbstractApplication instance = null;//获取应用自身对象
	protected final String logTag = "myApplication";
	
	/*
	 * 以下是私有成员变量
	 */
	private String channel = null;//应用渠道信息
	private String serverAddress = null;//服务器地址
	/**
	 * Created in initBeanFactory; onTerminate calls clear() on it, so it relies on onCreate having
	 * run.
	 */
	private DefaultBeanFactory beanFactory = null;//Bean容器
	private ConnectStatus connectStatus = null;//连接状态
	private HttpClient httpClient = null;//线程安全的HttpClient
	/**
	 * Holds the PreferenceDesCoder made in initRemoteAccessor, the same object handed to the
	 * RemoteAccessor.
	 */
	private AbstractByteCoder byteCoder = null;//字节解码器对象
	/**
	 * Protected so subclasses can reach the Volley queue; null until initImageLoader runs.
	 */
	protected RequestQueue requestQueue;
	private ImageLoader imageLoader = null;
	/**
	 * Static, so every instance shares it, and each run of initImageLoader replaces it.
	 */
	private static BitmapCache imageCache;
	/**
	 * Null until createSchemeSdk returns at the end of onCreate, and getSchemeSdk returns null
	 * before that.
	 */
	private SchemeSdk schemeSdk;
	
	/*
	 * 抽象方法，必须由子类实现
	 */
	
	/**
	 * 获取WEB服务器的地址，由子类实现
	 * 
	 * @return
	 */
	protected abstract String getRemoteUrl();
	
	/**
	 * 获得数据库的名称
	 * 
	 * @return
	 */
	protected abstract String getDatabaseName();
	
	/**
	 * 获取数据库的版本号
	 * @return
	 */
	protected abstract int getDatabaseVersion();
	
	/*
	 * 获得数据库加密的KEY，不需要加密，返回默认的字符串<br>
	 */
	protected abstract String getDatabaseKey();
	
	/**
	 * 获得应用的编号
	 * @return
	 */
	protected abstract String getAppId();
	
	/**
	 * 应用终止时调用的方法
	 */
	protected abstract void onSetup();
	
	/**
	 * 创建SchemeSDK对象<br>
	 * @return
	 */
	protected abstract SchemeSdk createSchemeSdk();
	
	/*
	 * 获取实例对象
	 */

    public SchemeSdk getSchemeSdk() {
        return schemeSdk;
    }
	
    public BitmapCache getImageCache() {
    	return imageCache;
    }
    
    public ImageLoader getImageLoader() {
    	return imageLoader;
    }
    
    /**
     * 空实现
     */
    public void customize() {
    }
    
	/**
	 * 程序终结时调用的可丢弃资源的方法
	 */
	@Override
	public void onTerminate() {
		LogUtils.log("xxxxxxxxxxxxxx application onTerminate();");
		connectStatus = null;
		// Drops every stored bean, ApplicationPreference included, so getBean returns null for
		// them afterwards.
		beanFactory.clear();
		
		if(this.requestQueue != null) {
			requestQueue.stop();
		}
		// The subclass hook runs after shared resources are released and before the platform's own
		// onTerminate.
		this.onSetup();
		
		super.onTerminate();
	}
	
	/**
	 * 由子类方法进一步配置beanFactory对象
	 * @param beanFactory
	 * @param channel
	 */
	protected abstract void configure(DefaultBeanFactory beanFactory, String channel);
	
	/**
	 * 为https创建信任的服务器
	 * @param registry
	 */
	protected void registerTrustedHttps(SchemeRegistry registry) {
		//注册对第三方https访问的支持
		try {
			// Loads an X.509 certificate bundled in assets as the single trusted entry of an empty
			// PKCS12 keystore from the "BC" provider. The resulting SSLSocketFactory replaces the
			// "https" scheme on port 443 in the given registry. Any failure, such as a missing
			// asset or provider, is only printed, and the registry keeps its previous https entry.
			InputStream is = getAssets().open("belvaza.cer");
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate caCert = cf.generateCertificate(is);
			
			KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
            // Loading with a null stream creates an empty keystore; a KeyStore must be loaded
            // before setCertificateEntry can add to it.
            ks.load(null, null);
			ks.setCertificateEntry("trust", caCert);
			SSLSocketFactory sf = new SSLSocketFactory(ks);
			registry.register(new Scheme("https", sf, 443));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建Beanfactory
	 */
	private void initBeanFactory() {
		// The null VersionInfo makes this factory's getVersionInfo return null;
		// registerVersionInfo stores the real data as a bean instead.
		beanFactory = new DefaultBeanFactory(this.getApplicationContext(), null);//创建BeanFactory对象
		BeanFactoryHelper.setBeanFactory(beanFactory);//第一句话是必须要有的

		connectStatus = new DefaultConnectStatus(this.getApplicationContext(), true, true);//创建网络状态检测对象
		beanFactory.putBean(ConnectStatus.class, connectStatus);
		// Variable bean backed by the preference file named here.
		DefaultVariable defaultVariable = new DefaultVariable(this, "com.beldatix.public.pref");
		beanFactory.putBean(Variable.class, defaultVariable);
		
		httpClient = this.createHttpClient();
		beanFactory.putBean(HttpClient.class, httpClient);
		LogUtils.logWithTag(logTag, "创建线程安全的httpClient对象：" + httpClient);
		
		String databaseName = this.getDatabaseName();//获取数据库的名称
		// An empty name from the subclass falls back to a fixed database file name.
		if (StringUtils.isEmpty(databaseName)) {
			databaseName = "beldatix-mobile.db";
		}
		DatabaseManager.init(this, this.getDatabaseVersion(), databaseName, this.getDatabaseKey());
		LogUtils.logWithTag(logTag, "初始化数据源，数据库名称: " + databaseName);
		
		DebugTimeUtils.start(13);
		DebugTimeUtils.end(13, "AbstractApplication.LocationEngine.定位");
	}
	
	/**
	 * 注册版本信息
	 */
	private void registerVersionInfo() {
		DefaultVersionInfo dvi = new DefaultVersionInfo();
		// When no package info is found, the version object is still stored, just with no name,
		// code or package set.
		PackageInfo packageInfo = AppUtils.getPackageInfo2(this);
		if (packageInfo != null) {
			dvi.setAppName(AppUtils.getAppName(this))
			   .setVersionCode(packageInfo.versionCode)
			   .setVersionName(packageInfo.versionName)
			   .setPackageName(packageInfo.packageName);
		}
		beanFactory.putBean(VersionInfo.class, dvi);
	}
	
	/**
	 * 配置远程连接的访问对象<br>
	 */
	private void initRemoteAccessor() {
		// Read only once at start-up, and the same URL goes to both the RemoteAccessor and the
		// UploadAccessor, so later results of getRemoteUrl() do not reach them.
		String remoteUrl = this.getRemoteUrl();//获取远程URL地址
		LogUtils.logWithTag(logTag, "............应用启动，获得一次RemoteURL: " + remoteUrl);
		
		byteCoder = new PreferenceDesCoder();
		
		//此处修改通讯方式
		RemoteAccessor remoteAccessor = new HttpRemoteAccessor();
		remoteAccessor.setServerUrl(remoteUrl);
		remoteAccessor.setByteCoder(byteCoder);
		remoteAccessor.setContext(this.getApplicationContext());
		
		ImageModifiedPreference imagePreference = new ImageModifiedPreference();
		imagePreference.setContext(this.getApplicationContext());
		remoteAccessor.setImageModifiedPreference(imagePreference);
		// Stored only after being fully configured, so any reader of the factory gets a ready
		// accessor.
		beanFactory.putBean(RemoteAccessor.class, remoteAccessor);
		
		UploadAccessor uploadAccessor = new UploadAccessor();//构造一个专用的对象
		uploadAccessor.setUrl(remoteUrl);
		beanFactory.putBean(UploadAccessor.class, uploadAccessor);
	}
	
	/**
	 * 创建处理图片对象的ImageLoader对象
	 */
	private void initImageLoader() {
		// Sets requestQueue, which onTerminate checks for null; the loader is kept in the imageLoader
		// field and in the bean factory.
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		imageCache = new BitmapCache();
		ImageLoader volleyImageLoader = new ImageLoader(requestQueue, imageCache);
		imageLoader = volleyImageLoader;
		beanFactory.putBean(ImageLoader.class, volleyImageLoader);
	}
	
	/**
	 * 创建一个线程安全的HttpClient对象<br>
	 */
	private HttpClient createHttpClient() {
		// Builds a DefaultHttpClient over a thread-safe pooled connection manager, so one client
		// instance can serve many threads at once.
		BasicHttpParams httpParams = new BasicHttpParams();
		
		//设置通用参数
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpProtocolParams.setUserAgent(httpParams, "Android client");
		
		//设置连接池参数
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		
		//设置重定向
		HttpClientParams.setRedirecting(httpParams, false);
		
		//设置连接管理参数，例如：允许同一个路由连接多少个connection
		ConnManagerParams.setTimeout(httpParams, 2*1000);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(10);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(httpParams, 20);//连接池的最大值
		
		//设置HttpConnection参数，例如：上传或下载时超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
		
		//设置线程安全管理参数
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		
		//注册对普通请求的支持
		supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));//注册添加端口
		
		//注册对https请求的支持
		supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		//创建线程安全的连接管理对象
		ThreadSafeClientConnManager safeClientConnManager = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
		
		//创建线程安全的HttpClient对象
		return new DefaultHttpClient(safeClientConnManager, httpParams);
	}
	
	/**
	 * 创建定位引擎
	 * @return
	 */
	private LocationEngine createLocationEngine() {
		// Returns an engine set so that it does not require GPS to be switched on.
		DefaultLocationEngine defaultLocationEngine = new DefaultLocationEngine(this.getApplicationContext());
		defaultLocationEngine.setContext(this.getApplicationContext());
		defaultLocationEngine.setOpenGpsOption(LocationEngine.OpenGpsOption.NOT_NEED);//设置其他选项
		return defaultLocationEngine;
	}
	
	@Override
	public void onCreate() {
		// Points the main thread's context class loader at the app's loader before anything else
		// runs, so later context-loader lookups on this thread find app classes.
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());//转移类加载器
		super.onCreate();
		LogUtils.log("==================== application onCreate ===");
		
		DebugTimeUtils.start(2);
		DebugTimeUtils.end(2, "AbstractApplication.doInitDownLoadFolder()");
		DebugTimeUtils.start(3);
		this.initBeanFactory();//初始化Bean工厂
        
		DebugTimeUtils.end(3, "AbstractApplication.doInitBeanFactory()");
		DebugTimeUtils.start(4);
		this.registerVersionInfo();//注册版本信息
		DebugTimeUtils.end(4, "AbstractApplication.doAquireVersionInfo()");
		// Runs before the remote accessor, upload accessor and image loader exist, so those beans
		// are not yet in the factory. The channel passed is the field's initial value, since
		// nothing in this class assigns it.
		this.configure(beanFactory, channel);//由子类进一步配置BeanFactory对象
		DebugTimeUtils.start(5);
		this.initRemoteAccessor();//配置远程连接的访问对象
		DebugTimeUtils.end(5, "AbstractApplication.doCreateRemoteAccessor()");
		DebugTimeUtils.start(6);
		this.initImageLoader();//初始化ImageLoader图片托管类
		DebugTimeUtils.end(6, "AbstractApplication.doCreateImageLoaderVolley()");
		DebugTimeUtils.start(7);
		// Runs last, when every bean above is already stored, but before instance is set.
		schemeSdk = this.createSchemeSdk();//创建SchemeSDK对象
		DebugTimeUtils.end(7, "AbstractApplication.doCreateSchemeSDK()");
		
		instance = this;
	}
	
	/**
	 * 使用自定义TrustManager的SSLSocketFactory
	 */
	class CertificateSocketFactory extends SSLSocketFactory {
		/**
		 * Each factory gets its own TLS context, and only the two createSocket overrides draw
		 * sockets from it, so their trust decisions come from CertificateTrustManager.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");
		
		public CertificateSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			
			CertificateTrustManager trustManager = new CertificateTrustManager(this, AbstractApplication.this);
			// Null key managers mean no client certificate is offered; a null SecureRandom lets
			// the platform choose its default source.
			sslContext.init(null, new TrustManager[] { trustManager }, null);
		}
		
		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected TLS socket from this factory's own context.
			return sslContext.getSocketFactory().createSocket();
		}
		
		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			// Layers TLS over an already connected socket to host and port, closing that socket
			// along with this one when autoClose is true.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
	}
}
