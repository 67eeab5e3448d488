/*
 * Stand-in for the weather service that the EPG's adapter/weather/WeatherClient asks
 * (getCityWeather, WeatherAddr in iptvmw.cfg), served by WeatherServer. It answers from the cities
 * of its seed (weatherstub/weather-seed.properties) the XML the EPG reads (WeatherForecast:
 * Weathers/City with CityName, Weather, Wind, LowTemperature, HighTemperature): for a date
 * (yyyy-MM-dd, what the EPG sends) every city, for a city name that city, for anything else no
 * city. Not the real service: the weather is the same every day.
 */
package weatherstub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class WeatherService
{
    private static final String CITY = "city.";

    /** City name -> weather, wind, low and high temperature. */
    private final Map<String, String[]> cities = new TreeMap<String, String[]>();

    public WeatherService() throws IOException
    {
        Properties seed = new Properties();
        InputStream in = WeatherService.class.getResourceAsStream("weather-seed.properties");
        try
        {
            seed.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        finally
        {
            in.close();
        }
        for (String key : seed.stringPropertyNames())
        {
            if (key.startsWith(CITY))
            {
                cities.put(key.substring(CITY.length()), seed.getProperty(key).split(",", 4));
            }
        }
    }

    public String getCityWeather(String request)
    {
        StringBuilder xml = new StringBuilder("<Weathers>");
        boolean date = null != request && request.matches("\\d{4}-\\d{2}-\\d{2}");
        for (Map.Entry<String, String[]> city : cities.entrySet())
        {
            if (date || city.getKey().equalsIgnoreCase(request))
            {
                String[] w = city.getValue();
                xml.append("<City><CityName>").append(city.getKey()).append("</CityName><Weather>").append(w[0])
                    .append("</Weather><Wind>").append(w[1]).append("</Wind><LowTemperature>").append(w[2])
                    .append("</LowTemperature><HighTemperature>").append(w[3]).append("</HighTemperature></City>");
            }
        }
        return xml.append("</Weathers>").toString();
    }
}
