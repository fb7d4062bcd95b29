package config

/** One value of the ad configuration. */
class ConfigValue(val value: Any?)
