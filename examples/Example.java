/*
 * Walks through the library's main entry points in order: cleans a piece of HTML with the default
 * rules, cuts HTML down to a text length, encodes Chinese text and decodes it back, then stores
 * and reads a string both in a factory-made cache and in an Ehcache-backed cache named
 * commonCache.
 */
import com.renrenor.common.cache.CacheFactory;
import com.renrenor.common.cache.CacheService;
import com.renrenor.common.cache.ehcache.EhCacheServiceImpl;
import com.renrenor.common.html.HtmlStripeUtil;
import com.renrenor.common.utils.SecurityUtils;

/**
 * Uses the library as a caller would; run it with the command in README.md.
 */
public class Example {
	public static void main(String[] args) {
		String html = "<p onclick=\"steal()\">Hello <strong>world</strong><script>alert(1)</script><img src=\"/logo.png\" alt=\"logo\"></p>";
		System.out.println("sanitised:\n" + HtmlStripeUtil.stripeInvalidHtml(html));
		System.out.println("first 5 characters: " + HtmlStripeUtil.partialHtml("<p>Hello <b>world</b></p>", 5));

		String encoded = SecurityUtils.encoder("你好, world");
		System.out.println("encoded: " + encoded + ", decoded: " + SecurityUtils.decoder(encoded));

		CacheService cache = CacheFactory.getInstance("example");
		cache.set("greeting", "hello from the MDI cache");
		System.out.println("cache: " + cache.get("greeting"));

		CacheService ehcache = new EhCacheServiceImpl("commonCache");
		ehcache.set("greeting", "hello from Ehcache");
		System.out.println("ehcache: " + ehcache.get("greeting"));
	}
}
