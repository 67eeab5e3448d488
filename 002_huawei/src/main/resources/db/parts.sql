-- Every part's script db/NNN-schema.sql (NNN_part/src/main/resources/db), run once by db/schema.sql.
RUNSCRIPT FROM 'classpath:db/002-schema.sql';
RUNSCRIPT FROM 'classpath:db/001-schema.sql';
RUNSCRIPT FROM 'classpath:db/003-schema.sql';
RUNSCRIPT FROM 'classpath:db/004-schema.sql';
RUNSCRIPT FROM 'classpath:db/005-schema.sql';
RUNSCRIPT FROM 'classpath:db/006-schema.sql';
RUNSCRIPT FROM 'classpath:db/007-schema.sql';
RUNSCRIPT FROM 'classpath:db/008-schema.sql';
