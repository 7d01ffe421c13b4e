package pro.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings from config.properties on the class path; a JVM system property of the same name
 * overrides a value.
 */
public class ConfigurationManager {

	private static final Logger logger = LoggerFactory.getLogger(ConfigurationManager.class);
	private static final Properties properties = new Properties();

	static {
		try (InputStream in = ConfigurationManager.class.getResourceAsStream("/config.properties")) {
			if (in != null)
				properties.load(in);
		} catch (IOException e) {
			logger.warn("config.properties could not be read", e);
		}
	}

	public static String getValue(String key, String defaultValue) {
		return System.getProperty(key, properties.getProperty(key, defaultValue));
	}

	/**
	 * A value that is not a whole number is logged, and the default is used.
	 */
	public static int getIntValue(String key, int defaultValue) {
		String value = getValue(key, null);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			logger.warn("Setting {}={} is not a whole number; {} is used", key, value, defaultValue);
			return defaultValue;
		}
	}
}
