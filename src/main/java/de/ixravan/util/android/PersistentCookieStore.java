package de.ixravan.util.android;

import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cookie store that keeps its cookies in a file on the file system and can exchange
 * cookies with the store of the default {@link CookieHandler}.<br>
 * On creation, cookies of an older cookie file are migrated into this store.
 */
public class PersistentCookieStore implements CookieStore 
{
	private static final String LOG_TAG = "PersistentCookieStore";
	private Map<URI, Set<CovertSerializableCookie>>  cookies = new HashMap<URI, Set<CovertSerializableCookie>>();
	private File cookieFile; 
	private File oldCookieFilePath; 
	private String site;
	/**
	 * Shared by all instances; set through setDebug.
	 */
	public static boolean debug; 
	
	
	/**
	 * Initialize the persistent cookie store to the given directory for cookie files.
	 * @param cookiePath directory where the cookies will be written to
	 * @param oldCookiePath directory of an older cookie file whose cookies will be migrated
	 * @param site site prefix used to build the URIs of migrated cookies
	 * @throws IOException if the cookie file could not be created
	 */
	public PersistentCookieStore (File cookiePath, File oldCookiePath, String site) throws IOException
	{
		if (debug)
		{
			Log.d(LOG_TAG, "creating new cookie store "+hashCode());
		}

		// The result of mkdirs is not checked; a missing directory shows up as the IOException
		// from createNewFile.
		cookiePath.mkdirs();
		this.cookieFile = new File (cookiePath.getAbsolutePath() + File.separator + ".cookie.ser");
		
		// does cookie file exist, no? -> create it
		if (!this.cookieFile.exists())
		{
			if (debug)
			{
				Log.d(LOG_TAG, "cookieFile does not exists -> creating new one! "+cookiePath.getAbsolutePath() + File.separator + ".cookie.ser) "+hashCode());
			}
			this.cookieFile.createNewFile();
			// Writing the empty map still puts an object stream header into the new file, so
			// readCookies finds a stream rather than a zero-byte file.
			writeCookies();
		}
		
		// site and oldCookieFilePath must be set before readOldCookies and insertApacheCookie run,
		// since both of them read these fields.
		this.site = site;
		this.oldCookieFilePath = oldCookiePath;
		insertApacheCookie(readOldCookies());
		// readCookies clears the map and reloads it from the file, so it must come after the
		// migration. The migrated cookies survive only because each add call has already written
		// them to the file.
		this.readCookies();
	}
	
	/**
	 * Stores all non-expired cookies to the file system.
	 */
	protected synchronized void writeCookies()
	{
		if (debug)
		{
			Log.d(LOG_TAG, "writeCookies - Writing cookies...");
		}
		try
		{
			// Each call truncates the file and rewrites every non-expired cookie as its own
			// object, with no end marker. I/O errors are logged, not thrown, and the map is left
			// as it is.
			ObjectOutputStream cos = new ObjectOutputStream(
					new FileOutputStream (this.cookieFile));
	
			for (URI uri : cookies.keySet())
			{
				for (CovertSerializableCookie cookieSerializable : cookies.get(uri))
				{
					if (!cookieSerializable.hasExpired())
					{
						cos.writeObject(cookieSerializable);
						
						if (debug)
						{
							Log.d(LOG_TAG, "writeCookies - Writing cookie "+uri+
								" name "+cookieSerializable.getCookie().getName()+
								" expire date "+
								cookieSerializable.getExpireDateString());
						}
					}
				}
			}
			cos.flush();
			cos.close();
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, "writeCookies - Exception while writing cookies.",e);
		}
		
	}
	
	/**
	 * Reads all previous stored cookies from the file system.
	 */
	protected synchronized void readCookies()
	{
		if (!this.cookieFile.exists())
		{
			Log.w(LOG_TAG, "readCookies - " +
					"Cookie file "+this.cookieFile+" does not exist.");
		}
		else
		{
			// The map is cleared before reading, so if reading fails midway it holds only the
			// cookies read up to that point.
			this.cookies.clear();
			
			ObjectInputStream cis = null;
			try
			{
				cis = new ObjectInputStream(
						new FileInputStream (this.cookieFile));
				
				CovertSerializableCookie cookieSerializable = null;
				// The normal way out of this loop is the EOFException below, since writeCookies
				// writes no null terminator.
				while ((cookieSerializable = (CovertSerializableCookie)cis.readObject())!=null)
				{
					if (debug)
					{
						Log.d(LOG_TAG, "readCookies - reading cookie URI: "+cookieSerializable.getURI().toString()+
								" name "+cookieSerializable.getCookie().getName()+
								" expire date "+cookieSerializable.getExpireDateString());
					}
					// check if expired
					if (!cookieSerializable.hasExpired())
					{
						
						// create new list for this key if it does not exist already
						if (!this.cookies.containsKey(cookieSerializable.getURI()))
						{
							this.cookies.put(cookieSerializable.getURI(),new HashSet<CovertSerializableCookie>());
						}
						
						this.cookies.get(cookieSerializable.getURI()).add(cookieSerializable);
					}
				}
			}
			catch (EOFException e)
			{
				// end of file reached -> done
				Log.w(LOG_TAG, "readCookies - end of cookie file "+this.cookieFile+" reached.");
			}
			catch (Exception e)
			{
				Log.e(LOG_TAG, "readCookies - Exception while reading cookies.", e);
			}
			finally
			{
				if (cis != null)
				{
					try
					{
						cis.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		
		}
		
	}
	
	/**
	 * Clears all expired cookies from the cookie store and the file system.<br>
	 * If the default {@link CookieHandler} uses another cookie store, the expired
	 * cookies are removed from that store too.
	 */
	public synchronized void clearExpired()
	{
		if (debug)
		{
			Log.d(LOG_TAG, "clearExpired...");
		}
		// saves if a cookie has been expired and the store has to be written to file
		boolean save = false;
		
		// May install a CookieManager backed by this store as the default handler, as a side
		// effect.
		CookieStore defaultCookieStore = getDefaultCookieStore();
		
		for (URI uri : this.cookies.keySet())
		{
			Iterator<CovertSerializableCookie> coookieIterator = this.cookies.get(uri).iterator();
			while (coookieIterator.hasNext())
			{
				CovertSerializableCookie cookie = coookieIterator.next();
				if (debug)
				{
					Log.d(LOG_TAG, "clearExpired - checking cookie URI: "+uri.toString()+
							" name "+cookie.getCookie().getName()+
							" expire date "+cookie.getExpireDateString());
				}
				if (cookie.hasExpired())
				{
					if (debug)
					{
						Log.d(LOG_TAG, "clearExpired - Cookie expired URI: "+uri.toString()+
							" name "+cookie.getCookie().getName()+
							" expire date "+cookie.getExpireDateString());
					}
					// remove by iterator!
					coookieIterator.remove();
					// remove from default cookie store too
					if ((defaultCookieStore!=null)&&(!defaultCookieStore.equals(this)))
					{
						if (debug)
						{
							Log.d(LOG_TAG, "clearExpired - Cookie expired and will be removed from default"
									+ " cookie store URI: "+uri.toString()+
									" name "+cookie.getCookie().getName()+
									" expire date "+cookie.getExpireDateString());
						}
					    defaultCookieStore.remove(uri, cookie.getCookie());
					}
					
					save = true;
				}
			}
		}
		
		// The file is rewritten only if at least one cookie expired. URI keys whose set became
		// empty stay in the map and in getURIs.
		if (save)
		{
			writeCookies();
		}
	}

	/**
	 * Get a copy of all cookies for to use
	 * @see java.net.CookieStore#getCookies()
	 */
	@Override
	public List<HttpCookie> getCookies() 
	{
		synchronized (this.cookies)
		{
			// make a copy of the cookie set
			List<HttpCookie> cookieList = new ArrayList<HttpCookie>();
			for (Set<CovertSerializableCookie> cookiesSetForURI : this.cookies.values())
			{
				for (CovertSerializableCookie cookie : cookiesSetForURI)
				{
					// The stored HttpCookie objects go into a new list; adding to or removing from
					// that list leaves the store unchanged.
					cookieList.add(cookie.getCookie());
				}
			}
			return cookieList;			
		}
	}

	/**
	 * Adds a cookie to the cookie store and directly to the
	 * file system.
	 * @param uri the cookie URI for the cookie
	 * @param cookie the cookie to add
	 * @see java.net.CookieStore#add(java.net.URI, java.net.HttpCookie)
	 */
	@Override
	public synchronized void add(URI uri, HttpCookie cookie) 
	{
		// A null argument throws NullPointerException, as the CookieStore contract asks for add.
		if (cookie == null )
		{
			throw new NullPointerException("remove - Parameter cookie may not be null");
		}
		
		if (uri == null)
		{
			throw new NullPointerException("remove - Given URI is null!");
		}
		
		// Expired cookies are dropped silently and never reach the file.
		if (cookie.hasExpired())
		{
			if (debug)
			{
				Log.d(LOG_TAG, "add - Cookie expired URI: "+uri.toString()+
					" name "+cookie.getName()+
					" maxage "+cookie.getMaxAge());
			}
			return;
		}
		
		uri = getEffectiveURI(uri);
		// create new list for this key if it does not exist already
		if (!this.cookies.containsKey(uri))
		{
			this.cookies.put(uri,new HashSet<CovertSerializableCookie>());
		}
		
		if (debug)
		{
			Log.d(LOG_TAG, "add - adding cookie "+uri.toString()+
				" name "+cookie.getName()+
				" maxage "+cookie.getMaxAge());
		}
		boolean alreadyStored = false;
		for (CovertSerializableCookie storedCookie : this.cookies.get(uri))
		{
			// HttpCookie.equals compares name, domain and path. A cookie that differs only in
			// value or max age therefore counts as already stored, and the stored one is kept.
			if (storedCookie.getCookie().equals(cookie))
			{
				alreadyStored = true;
			}
		}
		if (!alreadyStored)
		{
			CovertSerializableCookie serializableCookie = new CovertSerializableCookie(uri,cookie);
			this.cookies.get(uri).add(serializableCookie);
			writeCookies();
		}
		else
		{
			if (debug)
			{
				Log.d(LOG_TAG, "add - cookie already in cookie store "+uri.toString()+
					" name "+cookie.getName()+
					" maxage "+cookie.getMaxAge());
			}
		}
		
	}

	/**
	 * Gets a list of cookies for the specific URI.<br>
	 * If no cookies were found, this method will return an
	 * empty list.
	 * @param uri the URI which will be used to filter the cookies
	 * @return the cookies for the URI or empty list if no cookies
	 * 			for the URI
	 * @see java.net.CookieStore#get(java.net.URI)
	 */
	@Override
	public synchronized List<HttpCookie> get(URI uri) 
	{
		if (debug)
		{
			Log.d(LOG_TAG, "get...");
		}
		// Unlike add, a null URI gives an empty list instead of an exception.
		if (uri == null)
		{
			Log.w(LOG_TAG, "remove - Given URI is null!");
			return new ArrayList<HttpCookie>();
		}
		
		// check for expired cookies.
		this.clearExpired();
		
		uri = getEffectiveURI(uri);
		
		
		if (this.cookies.containsKey(uri))
		{
			if (debug)
			{
				for (CovertSerializableCookie cookie : this.cookies.get(uri))
				{
					Log.d(LOG_TAG, "get - found cookie for " + uri.toString() + 
						" expire date " + cookie.getExpireDateString() + 
						" name " + cookie.getCookie().getName());
				}
			}
			List<HttpCookie> cookieList = new ArrayList<HttpCookie>();
			for (CovertSerializableCookie cookie : this.cookies.get(uri))
			{				
				cookieList.add(cookie.getCookie());
			}
			return cookieList;
		}
		else
		{
			return new ArrayList<HttpCookie>();
		}
		
	}

	/**
	 * @return returns a non-null list of URIs.
	 * @see java.net.CookieStore#getURIs()
	 */
	@Override
	public List<URI> getURIs()
	{
		List<URI> uris = new ArrayList<URI>();
		// A copy of the keys, so callers may change the list without affecting the store.
		uris.addAll(this.cookies.keySet());
		return uris;
	}
	
	/**
	 * Removes a specific cookie for the URI from the cookie store.
	 * @param uri the URI for which the cookie should be removed
	 * @param cookie the cookie to be removed
	 * @return true only if the {@link Set} returned by this store for {@code URI} is modified as a result
	 * @see java.net.CookieStore#remove(java.net.URI, java.net.HttpCookie)
	 */
	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) 
	{
		if (uri == null)
		{
			Log.w(LOG_TAG, "remove - Given URI is null!");
			return false;
		}
		else if (cookie == null)
		{
			Log.w(LOG_TAG, "remove - Given cookie is null!");
			return false;
		}
		else
		{
			uri = getEffectiveURI(uri);
			
			if (debug)
			{
				Log.d(LOG_TAG, "remove - removing cookie "+uri.toString()+
						" expired "+cookie.hasExpired()+
						" name "+cookie.getName()+
						" maxage "+cookie.getMaxAge());
			}
			
			// remove the cookie with the same name and URI 
			if (this.cookies.containsKey(uri))
			{
				for (CovertSerializableCookie storedCookie : this.cookies.get(uri))
				{
					// Matches by name only, ignoring domain and path, and removes just the first
					// match.
					if (storedCookie.getCookie().getName().equals(cookie.getName()))
					{
						// Removing from the set inside the for-each works only because the method
						// returns right after. Iterating further would throw
						// ConcurrentModificationException.
						boolean removed = this.cookies.get(uri).remove(storedCookie);
						if (removed)
						{
							writeCookies();
						}
						return removed;
					}
				}
			}
			return false;			
		}
	}

	/**
	 * Removes all cookies from the store and writes the empty store to the file system.
	 * @return always true
	 * @see java.net.CookieStore#removeAll()
	 */
	@Override
	public boolean removeAll() 
	{
		this.cookies.clear();
		// Always rewrites the file, even when the store was already empty.
		writeCookies();
		return true;
	}
	
	/**
	 * Calculates the effective URI for the given complete {@link URI}.<br>
	 * The effective {@link URI} keeps only the host and uses http as scheme, so that
	 * cookies are stored independent of scheme, port and path.<BR>
	 * 
	 * <B>Example:</B><BR>
	 * If the URL in the browser looks like this:<br>
	 * https://app.host.example:9443/sample/index.html.<br>
	 * {@code getEffectiveURI (URI.create(https://app.host.example:9443/sample/index.html))} will
	 * return {@code URI.create(http://app.host.example)}<BR>
	 * 
	 * @param uri the complete URI
	 * @return the effective URI with http as schema, the given URI if it could not be built,
	 * 			or null if the given URI is null
	 * @see URI
	 */
	public static URI getEffectiveURI (URI uri)
	{
		// check for null
		if (uri == null)
		{
			Log.w(LOG_TAG, "getEffectiveURI - Given URI is null!");
			return null;
		}
		else
		{
			URI effectiveURI = uri;
			try
			{
				effectiveURI = new URI("http", uri.getHost(), null, null, null);
			}
			catch (URISyntaxException ignored){ /* should never happen */}
			// If building fails, the input URI is returned unchanged, so the key may still carry
			// its scheme, port and path.
			return effectiveURI;
		}
		
	}
	/**
	 * Adds all cookies of this store for the given {@link URI} to the cookie store of the
	 * default {@link CookieManager}.
	 * @param uri the {@link URI} for which the cookies are added
	 * 
	 * <p>
	 * If no default cookie handler is set, a {@link CookieManager} backed by this store
	 * will be set as default cookie handler.
	 * <br>
	 * The given URI will be modified to a URI which has the format http://host.<br>
	 * </p>
	 * 
	 * <b>Example</b><br>
	 * Given URI:<br> http://app.host.example:9080<br>
	 * will be converted to<br>
	 * http://app.host.example<br>
	 * 
	 */
	public void addSpringCookiesToDefaultCookieStore (URI uri)
	{
		if (uri == null)
		{
			Log.w(LOG_TAG, "addSpringCookies - Given URI is null!");
		}
		else
		{
			
			uri = getEffectiveURI(uri);
			if (debug)
			{
				Log.d(LOG_TAG, "addSpringCookies - URI "+uri);
			}
			// get the default cookie store. it is null if the default handler
			// is not an instance of CookieManager
			CookieStore defaultCookieStore = getDefaultCookieStore();
			
			if (defaultCookieStore == null)
			{
				Log.w(LOG_TAG, "addSpringCookies - Default cookie store is null!");
			}
			else if (defaultCookieStore.equals(this))
			{
				if (debug)
				{
					Log.d(LOG_TAG, "addSpringCookies - Spring cookie manager is default cookie handler");
				}
			}
			else
			{
				boolean hadExpiredCookie = false;
				synchronized (this.cookies) 
                {
					// lock the cookie map while copying the cookies
					List<HttpCookie> defaultCookies = defaultCookieStore.get(uri);
					// this.get also takes the lock on this, so the copy runs while holding both
					// the map lock and the store lock.
					List<HttpCookie> springCookies = this.get(uri);
					
					if (springCookies != null)
					{
						for (HttpCookie cookie : springCookies)
						{
							if (!cookie.hasExpired())
							{
								// add only if not already available
								if (defaultCookies != null && defaultCookies.contains(cookie))
								{
									if (debug)
									{
										Log.d(LOG_TAG, "addSpringCookies - cookie for URI " + uri + " already exists in default cookie store");
									}
								}
								else
								{
									if (debug)
									{
										Log.d(LOG_TAG, "addSpringCookies - adding cookie for URI " + uri + " name " + cookie.getName());
									}
									defaultCookieStore.add(uri, cookie);
									if (debug)
									{
										Log.d(LOG_TAG, defaultCookieStore.get(uri).size() + " cookie for uri " + uri + " in default cookie store");
									}
								}
							}
							else
							{
								if (debug)
								{
									Log.d(LOG_TAG, "addSpringCookies - cookie for URI " + uri + " name " + cookie.getName() + " has expired");
								}
								// this.get has already purged expired cookies, so this branch only
								// sees cookies that expired between that purge and this check.
								hadExpiredCookie = true;
							}
						}
					}
					else
					{
						if (debug)
						{
							Log.d(LOG_TAG, "addSpringCookies - No persistent cookies to add to default cookie store");
						}
					}
				}
				
				// clearExpired also removes the expired cookies from the default store.
				if (hadExpiredCookie)
				{
					// clear the expired cookies from both cookie stores!
					this.clearExpired();
				}
		    }
		}
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// Plain identity. The defaultCookieStore.equals(this) checks rely on it to tell whether
		// this store is itself the default one.
		return super.equals(obj);
	}

	/**
	 * Adds all cookies for the given {@link URI} from the cookie store of the default
	 * {@link CookieManager} to this store. Expired cookies and session cookies
	 * (max age -1) are skipped.
	 * @param uri the {@link URI} for which the cookies are added
	 * 
	 * <p>
	 * If no default cookie handler is set, a {@link CookieManager} backed by this store
	 * will be set as default cookie handler.
	 * <br>
	 * The given URI will be modified to a URI which has the format http://host.<br>
	 * </p>
	 * 
	 * <b>Example</b><br>
	 * Given URI:<br> http://app.host.example:9080<br>
	 * will be converted to<br>
	 * http://app.host.example<br>
	 * 
	 */
	public void addDefaultCookiesToSpringCookieStore (URI uri)
	{
		if (uri == null)
		{
			Log.w(LOG_TAG, "addDefaultCookies - Given URI is null!");
		}
		else
		{
			uri = getEffectiveURI(uri);
			if (debug)
			{
				Log.d(LOG_TAG, "addDefaultCookies - URI "+uri);
			}
			// get the default cookie store. it is null if the default handler
			// is not an instance of CookieManager
			CookieStore defaultCookieStore = getDefaultCookieStore();
			
			if (defaultCookieStore == null)
			{
				Log.w(LOG_TAG, "addDefaultCookies - Default cookie store is null!");
			}
			else if (defaultCookieStore.equals(this))
			{
				if (debug)
				{
					Log.d(LOG_TAG, "addDefaultCookies - Spring cookie manager is default cookie handler");
				}
			}
			else
			{
				synchronized (this.cookies) 
	            {
					List<HttpCookie> defaultCookies = defaultCookieStore.get(uri);
					List<HttpCookie> customCookieStore= this.get(uri);					
					if (defaultCookies != null)
					{
						for (HttpCookie cookie : defaultCookies)
                        {
	                        if (cookie.hasExpired())
	                        {
	        					if (debug)
	        					{
	        						Log.d(LOG_TAG, "addDefaultCookies - Cookie expired URI: "+uri.toString()+
	        							" name "+cookie.getName()+
	        							" maxage "+cookie.getMaxAge());
	        					}
	                        }
	                        else if (cookie.getMaxAge() == -1)
	                        {
	                        	if (debug)
	                        	{
	                        		Log.d(LOG_TAG, "addDefaultCookies - Cookie ignored expired URI: "+uri.toString()+
	        							" name "+cookie.getName()+
	        							" maxage "+cookie.getMaxAge());
	                        	}
	                        }
	                        else if (customCookieStore != null && customCookieStore.contains(cookie))
	                        {
	                        	if (debug)
	                        	{
	                        		Log.d(LOG_TAG, "addDefaultCookies - cookie already in cookie store "+uri.toString()+
	        							" name "+cookie.getName()+
	        							" maxage "+cookie.getMaxAge());
	                        	}
	                        }
	                        else
	                        {
	                        	if (debug)
	                        	{
	                        		Log.d(LOG_TAG, "addDefaultCookies - adding cookie for URI " + uri + " name " + cookie.getName());
	                        	}
	                        	add(uri, cookie);
	                        	if (debug)
	                        	{
	                        		Log.d(LOG_TAG, "addDefaultCookies - " + get(uri).size()+" cookie for uri "+uri+" in persistent cookie store");
	                        	}
	                        }
                        }
					}
					else
					{
						if (debug)
						{
							Log.d(LOG_TAG, "addDefaultCookies - No default cookies to add to persistent cookie store");
						}
					}
	            }
			}
		}
	}
	
	/**
	 * Gets the default cookie store of the Java VM.
	 * @return the cookie store or null if the default handler is not a {@link CookieManager}
	 * or the code has no permission to get the cookie handler.
	 */
	private CookieStore getDefaultCookieStore ()
	{
		CookieStore defaultCookieStore = null;
		try
		{
			// set a cookie handler backed by this store if none is set
			if (CookieHandler.getDefault() == null)
			{
				// When no handler is set, the first caller makes this store the VM-wide cookie
				// store. Returning this lets the exchange methods recognize that case and do
				// nothing.
				CookieHandler.setDefault(new CookieManager(this,CookiePolicy.ACCEPT_ALL));
				defaultCookieStore = this;
			}
			else if (CookieHandler.getDefault() instanceof CookieManager)
			{
				// cast is save because of instanceof operator!
				CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
				// set cookie policy to accept any cookie
				cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
				// The policy is changed on a handler shared by the whole VM, not only on this
				// store's traffic.
				defaultCookieStore = cookieManager.getCookieStore();
			}
			else 
			{
				Log.w(LOG_TAG, "getDefaultCookieStore - Default cookie Handler is not an instance of CookieManager: "+CookieHandler.getDefault().getClass().getName());
			}
		}
		catch (SecurityException ignored)
		{
			// not allowed to get default cookie handler
			Log.w(LOG_TAG, "getDefaultCookieStore - Not allowed to get default cookie handler!");
		}
		return defaultCookieStore;
	}
	
	public void setDebug(boolean active)
	{
		// Static flag: switches logging for every instance, not only this one.
		PersistentCookieStore.debug = active;
	}
	
	
	
	
	@Override
	public void finalize ()
	{
		if (debug)
		{
			Log.d(LOG_TAG, "Writing cookies on finalize.");
		}
		// Runs only if the collector finalizes this object, which Java does not guarantee. add,
		// remove and removeAll therefore write at once.
		writeCookies();
	}

	/**
	 * Reads at most two cookies from the old cookie file and deletes the file afterwards.
	 * @return the read cookies or null if no old cookie file exists
	 */
	private List<HttpCookie> readOldCookies()
	{
		if (debug)
		{
			Log.d(LOG_TAG, "Cookie Migration start");
		}
		File oldCookieFile = new File (this.oldCookieFilePath.getAbsolutePath() + File.separator + ".cookie.ser");
		
		// does cookie file exist, yes? -> read cookie file
		if (oldCookieFile.exists())
		{
		
		
			// reads all cookies into a list of cookies
			List<HttpCookie> apacheCookies = new ArrayList<HttpCookie>();
			
			ObjectInputStream cis = null;
			int i = 0;
			try
			{
				cis = new ObjectInputStream(new FileInputStream(oldCookieFile));
				SerializableCookie oldCookie;
						
				// Reads at most two cookies. A third cookie in the old file is not read, but the
				// file is still deleted below.
				while (i < 2)
				{
					
					oldCookie = (SerializableCookie)cis.readObject();
					if (debug)
					{
						Log.d(LOG_TAG, "Cookie Migration start reading");
					}
				
					apacheCookies.add(oldCookie.getCookie());
					i++;
					
					if (debug)
					{
						Log.d(LOG_TAG, "Cookie Migration - Merging into new cookiestore");
						Log.d(LOG_TAG, "Cookie Migration - Cookie info " +
								"   Cookie Name: "+apacheCookies.get(apacheCookies.size()-1).getName()+
								"   Cookie Path: "+apacheCookies.get(apacheCookies.size()-1).getPath()+
								"   Cookie Domain: "+apacheCookies.get(apacheCookies.size()-1).getDomain()+
								"   Cookie Maxage: "+apacheCookies.get(apacheCookies.size()-1).getMaxAge()+
								"   Cookie Comment: "+apacheCookies.get(apacheCookies.size()-1).getComment()+
								"   Cookie Secury: "+apacheCookies.get(apacheCookies.size()-1).getSecure()+
								"   Cookie Version: "+apacheCookies.get(apacheCookies.size()-1).getVersion()+
								"   Cookie CommentURI: "+apacheCookies.get(apacheCookies.size()-1).getCommentURL()
								);
					}	
				}
				
				oldCookieFile.delete();
				
				if (debug)
				{
					Log.d(LOG_TAG, "Cookie Migration Done - old cookie file removed");
				}
			}
			catch (EOFException e)
			{
				// end of file reached
				Log.w(LOG_TAG, "Cookie Migration - end of old cookie file "+oldCookieFile+" reached.");
				// Fewer than two cookies end here. The old file is deleted as well, and the
				// cookies read so far are returned.
				oldCookieFile.delete();
				e.printStackTrace();
			}
			catch (Exception e)
			{
				// On any other error the old file is kept and the partial list is returned, so the
				// migration runs again on the next construction.
				Log.e(LOG_TAG, "Cookie Migration ERROR: " + e.toString());
				e.printStackTrace();
			}
			finally
			{
				if (cis != null)
				{
					try
					{
						cis.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		return apacheCookies;
		}	
		else
		{
			if (debug)
			{
				Log.d(LOG_TAG, "Cookie Migration - No Cookie file exists ("+this.oldCookieFilePath.getAbsolutePath() + File.separator + ".cookie.ser)");
			}
		}
		// Returns null here, but an empty list when the file exists and holds no cookies.
		// insertApacheCookie treats both as nothing to do.
		return null;
		
	}
	
	
	private boolean insertApacheCookie (List<HttpCookie> apacheCookies)
	{
		if (apacheCookies == null || apacheCookies.size() == 0)
		{
			// nothing to do
			return false;
		}

		// the part of the cookie domain from its first dot on is appended to the site
		try
		{
			for (HttpCookie currentCookie : apacheCookies)
			{
				// adding cookie to the appropriate zone in the new cookiestore.
				add( new URI("http://ssl-" + this.site + currentCookie.getDomain().toString().substring(currentCookie.getDomain().toString().indexOf("."))) , currentCookie);
				add( new URI("http://" + this.site + currentCookie.getDomain().toString().substring(currentCookie.getDomain().toString().indexOf("."))) , currentCookie);
			}
			return true;
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
			return false;
		}
		
		
	}
}
