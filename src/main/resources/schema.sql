CREATE TABLE IF NOT EXISTS users (login VARCHAR(50) PRIMARY KEY, password VARCHAR(100) NOT NULL, first_name VARCHAR(100), last_name VARCHAR(100), organization VARCHAR(200), email VARCHAR(200), tokens INT DEFAULT 0 NOT NULL);
CREATE TABLE IF NOT EXISTS speciality (login VARCHAR(50) NOT NULL REFERENCES users(login), name VARCHAR(100) NOT NULL, PRIMARY KEY (login, name));
CREATE TABLE IF NOT EXISTS conference (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(200) NOT NULL, description VARCHAR(4000), other_informations VARCHAR(4000), date_article DATE, date_evaluation DATE, date_start DATE, date_end DATE, page_number INT, type_pdf BOOLEAN, type_latec BOOLEAN, type_word BOOLEAN, type_odt BOOLEAN);
CREATE TABLE IF NOT EXISTS user_role (login VARCHAR(50) NOT NULL REFERENCES users(login), conference_id INT NOT NULL REFERENCES conference(id), role_type VARCHAR(20) NOT NULL, PRIMARY KEY (login, conference_id, role_type));
CREATE TABLE IF NOT EXISTS article (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(200), topic VARCHAR(200), abstract_text VARCHAR(4000), url_article VARCHAR(500), state VARCHAR(20) NOT NULL, main_author VARCHAR(50) NOT NULL REFERENCES users(login), conference_id INT NOT NULL REFERENCES conference(id));
CREATE TABLE IF NOT EXISTS secondary_author (article_id INT NOT NULL REFERENCES article(id) ON DELETE CASCADE, position INT NOT NULL, name VARCHAR(200), PRIMARY KEY (article_id, position));
CREATE TABLE IF NOT EXISTS preference (article_id INT NOT NULL REFERENCES article(id), login VARCHAR(50) NOT NULL REFERENCES users(login), preference_type VARCHAR(20) NOT NULL, PRIMARY KEY (article_id, login));
CREATE TABLE IF NOT EXISTS article_member (article_id INT NOT NULL REFERENCES article(id), login VARCHAR(50) NOT NULL REFERENCES users(login), PRIMARY KEY (article_id, login));
CREATE TABLE IF NOT EXISTS delegation (article_id INT NOT NULL REFERENCES article(id), referee VARCHAR(50) NOT NULL REFERENCES users(login), pc_member VARCHAR(50) NOT NULL REFERENCES users(login), PRIMARY KEY (article_id, referee, pc_member));
CREATE TABLE IF NOT EXISTS criterion (id INT AUTO_INCREMENT PRIMARY KEY, conference_id INT NOT NULL REFERENCES conference(id), name VARCHAR(200) NOT NULL, min_rating INT NOT NULL, max_rating INT NOT NULL);
CREATE TABLE IF NOT EXISTS report (id INT AUTO_INCREMENT PRIMARY KEY, article_id INT NOT NULL REFERENCES article(id), referee VARCHAR(50) NOT NULL REFERENCES users(login), comment_author VARCHAR(4000), comment_pc_member VARCHAR(4000));
CREATE TABLE IF NOT EXISTS rating (id INT AUTO_INCREMENT PRIMARY KEY, report_id INT NOT NULL REFERENCES report(id), criterion_id INT NOT NULL REFERENCES criterion(id), rating_value INT);
CREATE TABLE IF NOT EXISTS message (id INT AUTO_INCREMENT PRIMARY KEY, article_id INT NOT NULL REFERENCES article(id), login VARCHAR(50) NOT NULL REFERENCES users(login), title VARCHAR(200), text VARCHAR(4000), posted TIMESTAMP NOT NULL);

MERGE INTO users (login, password, first_name, last_name, organization, email) KEY (login) VALUES
	('admin', 'admin', 'Ada', 'Admin', 'DALRERO', 'admin@localhost'),
	('chair', 'chair', 'Charles', 'Chairman', 'University of Lyon', 'chair@localhost'),
	('pcm1', 'pcm1', 'Paula', 'Member', 'University of Lyon', 'pcm1@localhost'),
	('pcm2', 'pcm2', 'Peter', 'Moore', 'University of Grenoble', 'pcm2@localhost'),
	('referee', 'referee', 'Rita', 'Reviewer', 'University of Paris', 'referee@localhost'),
	('author', 'author', 'Arthur', 'Writer', 'University of Nantes', 'author@localhost');
MERGE INTO speciality KEY (login, name) VALUES
	('chair', 'Databases'), ('pcm1', 'Databases'), ('pcm1', 'Security'),
	('pcm2', 'Networks'), ('referee', 'Security'), ('author', 'Networks');
